/*
 * Lists saved CollectionRoute entries. Each row shows a title or a first-to-last label summary,
 * the first and last labels, a time formatted from the route id, and a check box in select mode.
 * Selection works as in the position list: checked routes live in selected, each row's box is
 * rebuilt from it, and a listener kept in the box's tag toggles membership. selectedIndex
 * highlights one row, and -1 highlights none. Every route needs at least one label, since several
 * binders read the first and last entries.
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
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.util.DateUtils;
import com.telrera.anywhere.view.CollectionCheckBox;

import java.util.ArrayList;
import java.util.List;

public class CollectionRouteAdapter extends BaseAdapter {

    private List<CollectionRoute> items;
    private List<CollectionRoute> selected;
    private boolean selectMode;
    private Context context;

    private int selectedIndex = -1;

    public CollectionRouteAdapter(Context context, List<CollectionRoute> items, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
        this.items = items;
        selected = new ArrayList<>();
    }

    public List<CollectionRoute> getSelected() {
        return selected;
    }

    @Override
    public CollectionRoute getItem(int position) {
        return items.get(position);
    }

    public boolean hasSelected() {
        return selected.size() > 0;
    }

    /**
     * Replaces the list and mode and redraws, but keeps selected, so call clearSelected when the
     * old checks should go.
     */
    public void setItems(List<CollectionRoute> items, boolean selecting) {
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

            // Membership is looked up by CollectionRoute equality. The box is always set from it,
            // so recycled rows carry no stale tick.
            boolean contains = selected.contains(getItem(position));
            checkBox.setChecked(contains);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void bindNameText(int position, TextView nameText) {
        // Set route title
        if (!TextUtils.isEmpty(items.get(position).title)) {
            // The title is written when the Long stored in this view's tag matches the route id;
            // getView tags the view with the id of the route it binds.
            if ((Long) nameText.getTag() == items.get(position).id)
                nameText.setText(items.get(position).title);
        } else {
            // Without a title, the name is built from the labels: [A, B, C] gives A - C(3), and a
            // single label X gives X - X(1).
            int size = items.get(position).labels.size();
            String start = items.get(position).labels.get(0);
            String end = items.get(position).labels.get(size - 1);
            nameText.setText(start + " - " + end + "(" + size + ")");
        }

        nameText.setTextColor(selectedIndex == position ? ContextCompat.getColor(context, R.color.white)
                : ContextCompat.getColor(context, R.color.black_323232));
    }

    private void bindBackground(int position, RelativeLayout rootLayout) {
        // Odd positions are grey and even ones white; the highlighted row is repainted blue
        // afterwards.
        int resId = position % 2 == 1 ? R.color.gray_f5f5f5 : R.color.white;
        rootLayout.setBackgroundResource(resId);

        if (selectedIndex == position) {
            rootLayout.setBackgroundResource(R.color.blue_1e84b1);
        }
    }

    private void bindEndpoints(int position, TextView startText, TextView endText) {
        int size = items.get(position).labels.size();
        // These are the same first and last labels as the summary name. An empty labels list
        // throws here, because getView binds the endpoints before the name.
        String start = items.get(position).labels.get(0);
        String end = items.get(position).labels.get(size - 1);
        startText.setText(start);
        endText.setText(end);

        int color = selectedIndex == position ? R.color.white : R.color.color_646464;
        startText.setTextColor(ContextCompat.getColor(context, color));
        endText.setTextColor(ContextCompat.getColor(context, color));
    }

    private void bindTime(int position, TextView timeText) {
        // The route id is passed as the timestamp to DateUtils.formatDateTime.
        timeText.setText(DateUtils.formatDateTime(items.get(position).id));

        timeText.setTextColor(selectedIndex == position ? ContextCompat.getColor(context, R.color.gray_e2e9f1)
                : ContextCompat.getColor(context, R.color.gray_909090));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionRouteHolder holder;
        CollectionRouteClickListener clickListener;

        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_route, parent, false);

            holder = new CollectionRouteHolder();
            holder.rootLayout = convertView.findViewById(R.id.rl_root);
            holder.nameText = convertView.findViewById(R.id.tv_nickname);
            holder.startText = convertView.findViewById(R.id.tv_start);
            holder.endText = convertView.findViewById(R.id.tv_end);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.checkBox = convertView.findViewById(R.id.cb_delete);
            clickListener = new CollectionRouteClickListener();
            holder.checkBox.setTag(clickListener);
            convertView.setTag(holder);
        } else {
            holder = (CollectionRouteHolder) convertView.getTag();
            clickListener = (CollectionRouteClickListener) holder.checkBox.getTag();
        }

        // Re-aimed on every bind, because a recycled row may have shown another route.
        clickListener.setPosition(position);
        clickListener.setHolder(holder);
        holder.checkBox.setOnClickListener(clickListener);
        // Tags the name view with the id of the route it now shows; bindNameText compares against
        // this tag.
        holder.nameText.setTag(items.get(position).id);

        bindBackground(position, holder.rootLayout);
        bindEndpoints(position, holder.startText, holder.endText);
        bindNameText(position, holder.nameText);
        bindTime(position, holder.timeText);
        bindCheckBox(position, holder.checkBox);

        return convertView;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    private static class CollectionRouteHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        TextView startText;
        TextView endText;
        TextView timeText;
        CollectionCheckBox checkBox;
    }

    private class CollectionRouteClickListener implements View.OnClickListener {

        private CollectionRouteHolder holder;
        private int position;

        public void setHolder(CollectionRouteHolder holder) {
            this.holder = holder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Flips the box and adds the route to selected or removes it, to match.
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
