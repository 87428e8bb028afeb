/*
 * Binds plain address strings into the same item_move_listview layout, filling only the address
 * text and the two dividers. setAddresses must run before the list asks for rows, because getCount
 * reads addresses without a null check. The list is held by reference, and getAddresses returns
 * that same list.
 */
package com.telrera.anywhere.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

import java.util.List;

/**
 * The move address adapter, that binds a list of addresses (without stay time information) to the move list layout.
 */
public class MoveAddressAdapter extends BaseAdapter {

    private List<String> addresses;

    /**
     * The first row hides its top divider and the last row its bottom one; a single row hides
     * both. INVISIBLE keeps each divider's space in the layout.
     */
    private void updateDividers(int position, View topD, View bottomD) {
        int visibility = View.VISIBLE;
        if (position == 0) {
            visibility = View.INVISIBLE;
        }
        topD.setVisibility(visibility);
        visibility = View.VISIBLE;
        if (position == getCount() - 1) {
            visibility = View.INVISIBLE;
        }
        bottomD.setVisibility(visibility);
    }

    @Override
    public String getItem(int position) {
        return addresses.get(position);
    }

    public List<String> getAddresses() {
        return addresses;
    }

    public void setAddresses(List<String> list) {
        addresses = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoveAddressHolder holder;
        // Views are looked up once at inflation and cached in the row's tag for recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_move_listview, parent, false);
            holder = new MoveAddressHolder();
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.topDivider = convertView.findViewById(R.id.view_top);
            holder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(holder);
        } else {
            holder = (MoveAddressHolder) convertView.getTag();
        }
        updateDividers(position, holder.topDivider, holder.bottomDivider);
        // Only the address is set here; the layout's other texts stay as inflated.
        holder.addressView.setText(getItem(position));
        return convertView;
    }

    private static class MoveAddressHolder {
        TextView addressView;
        View topDivider;
        View bottomDivider;
    }
}
