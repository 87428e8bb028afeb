/*
 * Lists POI search results, each row showing two text fields and a collect check box whose tick is
 * read from CollectionDao by the POI's latLng on every bind. The adapter itself is the click
 * listener for all boxes. It recovers the row from the box's tag and forwards the position and box
 * to an OnCollectClickListener, leaving any saving or unticking to that caller.
 */
package com.telrera.anywhere.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.poi.TxyPoiInfo;

import java.util.ArrayList;

public class PoiSearchAdapter extends BaseAdapter implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Owned copy: setItems clears it and copies the given entries in, so later changes to the
     * caller's list do not reach the adapter.
     */
    private ArrayList<TxyPoiInfo> items = new ArrayList<>();
    private OnCollectClickListener listener;

    public PoiSearchAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setListener(OnCollectClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<TxyPoiInfo> poiInfos) {
        items.clear();
        items.addAll(poiInfos);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.itemview_map_search_result, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_primary);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.collectBox = convertView.findViewById(R.id.iv_searchresult_collection);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.nameView.setText(items.get(position).name);
        holder.addressView.setText(items.get(position).address);
        SQLiteDatabase database = DatabaseManager.acquire();
        // A database connection is acquired here and released after the tag is set, once for each
        // row bound.
        holder.collectBox.setChecked(CollectionDao.containsLatLng(database, items.get(position).location));
        holder.collectBox.setOnClickListener(this);
        // the row position is kept in the check box tag for the click callback
        holder.collectBox.setTag(position);
        DatabaseManager.release(database);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until setListener has been given a non-null listener, and the id
        // check keeps other views from being treated as a collect box.
        if (v.getId() == R.id.iv_searchresult_collection && listener != null) {
            Integer position = (Integer) v.getTag();
            // Passes the box itself so the receiver can change its tick directly without waiting
            // for getView.
            listener.onCollectClick(position, (CheckBox) v);
        }
    }

    /**
     * Receives the adapter position of the tapped row, which is valid against the items from the
     * latest setItems.
     */
    public interface OnCollectClickListener {
        void onCollectClick(int position, CheckBox checkBox);
    }

    private static class ViewHolder {
        private TextView nameView;
        private TextView addressView;
        private CheckBox collectBox;
    }

}
