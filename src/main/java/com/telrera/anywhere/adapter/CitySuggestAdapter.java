/*
 * Shows a list of city-name strings, one TextView per row. Callers replace the whole list with
 * setCities, which asks the list to redraw. getView then inflates a new row or reuses a recycled
 * one and fills it from the stored list.
 */
package com.telrera.anywhere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

import java.util.ArrayList;
import java.util.List;

public class CitySuggestAdapter extends BaseAdapter{
    /**
     * The adapter's own list: setCities copies the caller's entries into it, so later edits to the
     * caller's list do not show here.
     */
    private List<String> cities=new ArrayList<>();
    private final LayoutInflater inflater;

    public CitySuggestAdapter(Context context) {
        inflater=LayoutInflater.from(context);
    }

    public void setCities(ArrayList<String> cities) {
        // Clearing first makes each call a full replacement. Calling with [A, B] after [C] leaves
        // exactly A, B.
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are only positions, so the same city can get a different ID after setCities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The new row keeps its TextView in
        // a holder tag, so later reuse skips findViewById.
        if (convertView==null){
            convertView=inflater.inflate(R.layout.item_seatch_suggest_city,parent,false);
            holder=new ViewHolder();
            holder.cityText=convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        holder.cityText.setText(cities.get(position));
        return convertView;
    }

    private static class ViewHolder{
        TextView cityText;
    }
}
