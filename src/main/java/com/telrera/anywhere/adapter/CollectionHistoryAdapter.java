/*
 * Shows a list of CollectionMarker rows, each with a title, a formatted time and a
 * CollectionCheckBox, in one of two modes chosen by multiSelect. In multi-select mode, tapping the
 * box toggles the row's marker in an in-memory selectedItems list, which callers read through
 * getSelectedItems and hasSelection. In single mode, the box shows whether the marker's latLng is
 * already saved through CollectionDao, and tapping an unsaved row inserts a CollectionPosition and
 * refreshes the list. A separate selectedPosition highlights one row's background and text
 * colours, and getView rebinds every field on each call so recycled rows show current state.
 */
package com.telrera.anywhere.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.util.DateUtils;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.view.CollectionCheckBox;

import java.util.ArrayList;
import java.util.List;

public class CollectionHistoryAdapter extends BaseAdapter {

    /**
     * Backing list held by reference rather than copied; setData swaps it for another list, and
     * every row indexes into it by adapter position.
     */
    private List<CollectionMarker> items;
    /**
     * Markers ticked in multi-select mode; membership is tested with contains and remove, so it
     * follows the markers' equals.
     */
    private List<CollectionMarker> selectedItems;
    private boolean multiSelect;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private Context context;

    public CollectionHistoryAdapter(final Context context, List<CollectionMarker> items, boolean multiSelect) {
        this.context = context;
        this.multiSelect = multiSelect;
        this.items = items;
        selectedItems = new ArrayList<>();
    }


    private void bindTitle(int position, TextView textView) {
        textView.setText(items.get(position).title);
        // The highlighted row is drawn on the blue background set in bindBackground, hence white
        // text there and gray text elsewhere.
        textView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.white : R.color.color_646464));
    }

    /**
     * Multi-select mode reads the tick from selectedItems, while single mode reads it from the
     * database on every bind, acquiring and releasing a connection per row.
     */
    private void bindCheckBox(int position, CollectionCheckBox collectionCheckBox) {
        if (multiSelect) {
            collectionCheckBox.setType(0);
            collectionCheckBox.setChecked(selectedItems.contains(getItem(position)));
        } else {
            collectionCheckBox.setType(1);
            SQLiteDatabase db = DatabaseManager.acquire();
            collectionCheckBox.setChecked(CollectionDao.containsLatLng(db, items.get(position).latLng));
            DatabaseManager.release(db);
        }
    }

    /**
     * Odd rows get the gray stripe and even rows white, so position 3 is gray and position 4 is
     * white; the selected row then overrides either with blue, which is why the highlight check
     * comes second.
     */
    private void bindBackground(int position, RelativeLayout relativeLayout) {
        relativeLayout.setBackgroundResource(position % 2 == 1 ? R.color.gray_f5f5f5 : R.color.white);
        if (selectedPosition == position) {
            relativeLayout.setBackgroundResource(R.color.blue_1e84b1);
        }
    }

    private void bindTime(int position, TextView textView) {
        textView.setText(DateUtils.formatDateTime(items.get(position).time));
        textView.setTextColor(ContextCompat.getColor(context, selectedPosition == position ? R.color.gray_e2e9f1 : R.color.gray_909090));
    }

    public List<CollectionMarker> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public CollectionMarker getItem(int position) {
        return items.get(position);
    }

    public boolean hasSelection() {
        return selectedItems.size() > 0;
    }

    /**
     * Keeps selectedItems and selectedPosition as they are and only swaps the list and mode before
     * redrawing.
     */
    public void setData(List<CollectionMarker> items, boolean multiSelect) {
        this.items = items;
        this.multiSelect = multiSelect;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        CollectionClickListener listener;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_mockhistory, null);
            holder.layout = convertView.findViewById(R.id.rl_root);
            holder.addressView = convertView.findViewById(R.id.tv_address);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            holder.checkBox = convertView.findViewById(R.id.cb_collect);
            // the click listener is kept in the check box tag so recycled rows reuse it
            listener = new CollectionClickListener();
            holder.checkBox.setTag(listener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (CollectionClickListener) holder.checkBox.getTag();
        }
        // The listener is shared with the recycled view, so its holder and position must be reset
        // here before any click, or a tap would act on the row this view showed earlier.
        listener.setHolder(holder);
        listener.setPosition(position);
        holder.checkBox.setOnClickListener(listener);
        bindBackground(position, holder.layout);
        bindTitle(position, holder.addressView);
        bindTime(position, holder.timeView);
        bindCheckBox(position, holder.checkBox);
        return convertView;
    }

    private static class ViewHolder {
        CollectionCheckBox checkBox;
        TextView addressView;
        TextView timeView;
        RelativeLayout layout;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    public void setSelectedPosition(int position) {
        // Only stores the index; rows pick up the new highlight the next time getView binds them.
        selectedPosition = position;
    }

    /**
     * One instance per inflated row view, re-aimed at the current position by getView; it reads
     * the adapter's items, selectedItems and multiSelect at click time.
     */
    private class CollectionClickListener implements View.OnClickListener {

        private int position;
        private ViewHolder holder;

        public void setHolder(ViewHolder holder) {
            this.holder = holder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (multiSelect) {
                // The box's own checked state decides which way the toggle goes, and selectedItems
                // is kept in step with it.
                if (holder.checkBox.isItemChecked()) {
                    holder.checkBox.setChecked(false);
                    selectedItems.remove(items.get(position));
                } else {
                    holder.checkBox.setChecked(true);
                    selectedItems.add(items.get(position));
                }
            } else {
                SQLiteDatabase db = DatabaseManager.acquire();
                // A row that is already saved only shows a notice, so this path never inserts the
                // same latLng twice.
                if (holder.checkBox.isItemChecked()) {
                    ToastUtil.show(R.string.collection_exists);
                } else {
                    CollectionPosition collectionPosition = new CollectionPosition();
                    collectionPosition.name = items.get(position).title;
                    collectionPosition.latLng = items.get(position).latLng;
                    // The saved entry is stamped with the click time, not with the marker's own
                    // time.
                    collectionPosition.time = System.currentTimeMillis();
                    CollectionDao.insertPosition(db, collectionPosition);
                    holder.checkBox.setChecked(true);
                }
                DatabaseManager.release(db);
                // Rebinds all rows so every row with this latLng shows the new saved state through
                // bindCheckBox.
                notifyDataSetChanged();
            }
        }
    }

}
