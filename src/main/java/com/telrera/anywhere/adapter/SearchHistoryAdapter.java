/*
 * Shows the name of each NamedLocation in a search history list, one text view per row. The
 * constructor keeps the caller's list itself, so later changes to that list appear once
 * notifyDataSetChanged is called.
 */
package com.telrera.anywhere.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.NamedLocation;

import java.util.ArrayList;

public class SearchHistoryAdapter extends BaseAdapter {

    private ArrayList<NamedLocation> historyItems = new ArrayList<>();

    public SearchHistoryAdapter(ArrayList<NamedLocation> historyData) {
        historyItems = historyData;
    }

    @Override
    public int getCount() {
        return historyItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Declared to return Object, so getView casts the result back to NamedLocation.
        return historyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryHolder holder;
        // The text view is found once per inflated row and reused through the holder tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.itemview_search_activity_history_lv, parent, false);
            holder = new SearchHistoryHolder();
            holder.descriptionText = convertView.findViewById(R.id.tv_description);
            convertView.setTag(holder);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }
        NamedLocation item = (NamedLocation) getItem(position);
        holder.descriptionText.setText(item.name);

        return convertView;
    }

    private static class SearchHistoryHolder {
        private TextView descriptionText;
    }
}
