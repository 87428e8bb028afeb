/*
 * Lists saved CollectionPosition entries with an alternating background, a name, a formatted save
 * time and, in select mode, a check box. Checked entries are kept in the selected list rather than
 * in the views. bindCheckBox therefore rebuilds each recycled row's box from selected.contains,
 * and the per-row click listener adds or removes the item while flipping the box. selectedIndex
 * marks one highlighted row; -1 matches no position, so nothing is highlighted. The contains and
 * remove lookups rely on CollectionPosition equality.
 */
package com.telrera.anywhere.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.util.DateUtils;
import com.telrera.anywhere.view.CollectionCheckBox;

import java.util.ArrayList;
import java.util.List;

public class CollectionPositionAdapter extends BaseAdapter {

    private List<CollectionPosition> items;
    private List<CollectionPosition> selected;
    private boolean selectMode;
    private Context context;

    private int selectedIndex = -1;

    public CollectionPositionAdapter(Context context, List<CollectionPosition> items, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        this.items = items;
        selected = new ArrayList<>();
    }

    public List<CollectionPosition> getSelected() {
        return selected;
    }

    @Override
    public CollectionPosition getItem(int position) {
        return items.get(position);
    }

    public boolean hasSelected() {
        return selected.size() > 0;
    }

    /**
     * Swaps the list and mode and redraws, but leaves selected as it was. clearSelected empties
     * it, and neither clearSelected nor setSelectedIndex redraws the list.
     */
    public void setItems(List<CollectionPosition> items, boolean selecting) {
        this.items = items;
        selectMode = selecting;
        notifyDataSetChanged();
    }

    public void clearSelected() {
        selected.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void bindCheckBox(int position, CollectionCheckBox checkBox) {
        checkBox.setType(0);

        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);

            // The checked state comes from selected, not from the recycled box, so a row never
            // keeps a tick from the item it showed before.
            boolean hasBeenSelected = selected.contains(getItem(position));
            checkBox.setChecked(hasBeenSelected);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void bindName(int position, TextView nameText) {
        // The remark is used when it is neither null nor empty; otherwise the plain name is shown.
        String name = TextUtils.isEmpty(items.get(position).remark) ? items.get(position).name
                : items.get(position).remark;
        nameText.setText(name);

        nameText.setTextColor(selectedIndex == position ? ContextCompat.getColor(context, R.color.white)
                : ContextCompat.getColor(context, R.color.color_646464));
    }

    private void bindBackground(int position, RelativeLayout rootLayout) {
        // Odd positions get the grey background and even ones white, so position 3 is grey. The
        // highlighted row then overrides either with blue.
        int resId = position % 2 == 1 ? R.color.gray_f5f5f5 : R.color.white;
        rootLayout.setBackgroundResource(resId);

        if (selectedIndex == position) {
            rootLayout.setBackgroundResource(R.color.blue_1e84b1);
        }
    }

    private void bindTime(int position, TextView timeText) {
        // formatting saving time
        String text = DateUtils.formatDateTime(items.get(position).time);
        timeText.setText(text);

        timeText.setTextColor(selectedIndex == position ? ContextCompat.getColor(context, R.color.gray_e2e9f1)
                : ContextCompat.getColor(context, R.color.gray_909090));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionPositionHolder holder;
        CollectionPositionClickListener clickListener;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_position, parent, false);

            holder = new CollectionPositionHolder();
            holder.rootLayout = convertView.findViewById(R.id.rl_root);
            holder.addressText = convertView.findViewById(R.id.tv_address);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.checkBox = convertView.findViewById(R.id.cb_delete);
            clickListener = new CollectionPositionClickListener();
            // The listener lives in the check box's tag and the holder in the row's tag, so a
            // recycled row reuses both.
            holder.checkBox.setTag(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (CollectionPositionHolder) convertView.getTag();
            clickListener = (CollectionPositionClickListener) holder.checkBox.getTag();
        }

        // Re-aimed on every bind, because the recycled row may have shown another item.
        clickListener.setHolder(holder);
        clickListener.setPosition(position);
        holder.checkBox.setOnClickListener(clickListener);

        bindBackground(position, holder.rootLayout);
        bindName(position, holder.addressText);
        bindTime(position, holder.timeText);
        bindCheckBox(position, holder.checkBox);

        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private static class CollectionPositionHolder {
        RelativeLayout rootLayout;
        TextView addressText;
        TextView timeText;
        CollectionCheckBox checkBox;
    }

    private class CollectionPositionClickListener implements View.OnClickListener {

        private CollectionPositionHolder holder;
        private int position;

        public void setHolder(CollectionPositionHolder holder) {
            this.holder = holder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Toggles from the box's current state and keeps selected in step: checking adds the
            // item and unchecking removes it.
            if (holder.checkBox.isItemChecked()) {
                holder.checkBox.setChecked(false);
                selected.remove(items.get(position));
            } else {
                holder.checkBox.setChecked(true);
                selected.add(items.get(position));
            }
        }
    }
}
