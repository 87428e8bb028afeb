/*
 * Backs an editable list of MovePositionBean points, where each row shows its serial number, name,
 * distance from the previous point and stay time. Each row also offers a delete button and a
 * tappable stay time. Row listeners are created once per inflated row, stored in the row's tags
 * keyed by view id, and re-aimed at the current position on every getView. A delete tap opens one
 * shared MessageDialog whose DeleteItemListener removes the point. A stay-time tap opens one
 * shared StayTimeDialog whose StayTimeSetListener writes the new value back into the bean in
 * seconds.
 */
package com.telrera.anywhere.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.dialog.StayTimeDialog;
import com.telrera.anywhere.dialog2.MessageDialog;
import com.telrera.anywhere.util.DistanceUtils;
import com.telrera.anywhere.util.TimeFormatter;

import java.util.ArrayList;

public class MoveDetailAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "MoveSettingsAdapter";
    /**
     * This is the caller's own list, edited in place by deletes and stay-time changes, so
     * getPositions returns the edited points.
     */
    private final ArrayList<MovePositionBean> positions; // The GPS list
    private MessageDialog deleteDialog;
    private DeleteItemListener deleteItemListener;
    private StayTimeSetListener durationListener;
    private StayTimeDialog stayTimePicker;
    private LayoutInflater inflater;
    private Context context;

    public MoveDetailAdapter(Context context, ArrayList<MovePositionBean> positions) {
        this.context = context;
        this.positions = positions;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Called lazily from showStayTimePicker; the one dialog and its one listener are reused for
     * every row.
     */
    private void initStayTimePicker() {
        stayTimePicker = new StayTimeDialog(context);
        durationListener = new StayTimeSetListener();
        stayTimePicker.setPositiveButton(durationListener);
    }

    /**
     * stayTime is kept in seconds and shown as whole minutes. For example, 150 s passes 2 to
     * TimeFormatter.formatDuration, and the leftover 30 s are not shown.
     */
    private void bindStayTime(int position, MoveDetailHolder holder) {
        int min = positions.get(position).stayTime / 60;
        holder.timeText.setText(String.format("%s%s", context.getText(R.string.move_settings_stay_time),
                TimeFormatter.formatDuration(min)));
    }

    // Asks for confirmation before deleting the point
    private void showDeleteDialog(int position) {
        // The dialog and its delete listener are built on first use and then reused. The position
        // is set again before each show, so the shared listener removes the row that was tapped.
        if (deleteDialog == null) {
            deleteItemListener = new DeleteItemListener();
            deleteDialog = new MessageDialog.Builder(context).setMessage("删除该地点")
                    .setNegativeButton(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(deleteItemListener).create();

        }
        deleteItemListener.setPosition(position);
        deleteDialog.show();
    }

    private void bindDistance(int position, MoveDetailHolder holder) {
        // Distance between the current and the previous point
        StringBuilder sb = new StringBuilder();
        sb.append(context.getText(R.string.move_settings_distance));
        // A single point has no distance
        if (getCount() == 1) {
            sb.append("0").append(context.getText(R.string.meter));
            holder.distanceText.setText(sb);
            return;
        }

        if (position == 0) {
            // The first is zero
            sb.append("0").append(context.getText(R.string.meter));
            holder.distanceText.setText(sb);
        } else {
            // Other rows measure from the previous point to this one, so position 2 shows the
            // distance from point 1 to point 2. Removing a point changes its successor's
            // neighbour, which is why the delete listener rebinds the whole list.
            holder.distanceText.setText(String.format("%s%s", sb.toString(),
                    DistanceUtils.formatDistance(positions.get(position - 1).latitude,
                            positions.get(position - 1).longitude, positions.get(position).latitude,
                            positions.get(position).longitude)));
        }
    }

    /**
     * The time view and position are set on the shared listener before show, so confirming writes
     * into the row that was tapped.
     */
    private void showStayTimePicker(int position, TextView timeView, int hour, int min) {
        if (stayTimePicker == null) {
            initStayTimePicker();
        }

        durationListener.setStayTimeView(timeView);
        durationListener.setPosition(position);
        stayTimePicker.setTime(hour, min);
        stayTimePicker.show();
    }

    @Override
    public MovePositionBean getItem(int position) {
        return positions.get(position);
    }

    public ArrayList<MovePositionBean> getPositions() {
        return positions;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoveDetailHolder holder;
        DeleteButtonListener deleteButtonListener;
        StayTimeClickListener stayTimeClickListener;

        // Listeners are attached only when a row is inflated. A recycled row gets them back from
        // its keyed tags, which use the view ids as keys.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_move_detail, parent, false);
            holder = new MoveDetailHolder();
            // Set the serial number
            holder.numView = convertView.findViewById(R.id.tv_num);
            holder.addressText = convertView.findViewById(R.id.tv_address);
            holder.distanceText = convertView.findViewById(R.id.tv_distance);
            holder.timeText = convertView.findViewById(R.id.tv_time);
            holder.deleteButton = convertView.findViewById(R.id.imgBtn_del);
            deleteButtonListener = new DeleteButtonListener();
            stayTimeClickListener = new StayTimeClickListener();
            holder.deleteButton.setOnClickListener(deleteButtonListener);
            holder.timeText.setOnClickListener(stayTimeClickListener);

            convertView.setTag(holder);
            convertView.setTag(holder.deleteButton.getId(), deleteButtonListener);
            convertView.setTag(holder.timeText.getId(), stayTimeClickListener);
        } else {
            holder = (MoveDetailHolder) convertView.getTag();
            deleteButtonListener = (DeleteButtonListener) convertView.getTag(holder.deleteButton.getId());
            stayTimeClickListener = (StayTimeClickListener) convertView.getTag(holder.timeText.getId());
        }

        bindDistance(position, holder);
        bindStayTime(position, holder);

        // Serial numbers are 1-based, so position 0 shows 1.
        holder.numView.setText(String.valueOf(position + 1));
        holder.addressText.setText(positions.get(position).name);

        // A recycled row may have shown another point, so the stored listeners are re-aimed at
        // this position and holder on every bind.
        deleteButtonListener.setPosition(position);
        stayTimeClickListener.setPosition(position);
        stayTimeClickListener.setHolder(holder);

        return convertView;
    }

    /**
     * The delete button listener. When the delete image button is clicked, we will show a confirm dialog, asking if
     * really want to delete this position.
     */
    private class DeleteButtonListener implements View.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Show the dialog
            showDeleteDialog(position);
        }
    }

    /**
     * The listener for delete the point.
     */
    private class DeleteItemListener implements DialogInterface.OnClickListener {
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The position was set when the dialog opened. notifyDataSetChanged then renumbers the
            // rows and recomputes distances for the points after the removed one.
            if (!positions.isEmpty()) {
                positions.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    private class StayTimeClickListener implements View.OnClickListener {

        private int position;
        private MoveDetailHolder holder;

        public void setHolder(MoveDetailHolder holder) {
            this.holder = holder;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Converts the stored seconds to hours and minutes for the picker. For example, 5400 s
            // is 90 min, giving hour 1 and min 30.
            int duration = positions.get(position).stayTime / 60;
            int hour = duration / 60;
            int min = duration % 60;
            showStayTimePicker(position, holder.timeText, hour, min);
        }
    }

    /**
     * The stay time time picker listener. When the value has been confirmed, we should change the content of the time
     * text view.
     */
    private class StayTimeSetListener implements DialogInterface.OnClickListener {
        private TextView stayTimeView;
        private int position;

        public void setPosition(int position) {
            this.position = position;
        }

        void setStayTimeView(TextView view) {
            stayTimeView = view;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            int hour = stayTimePicker.getHour();
            int minute = stayTimePicker.getMinute();

            StringBuilder sb = new StringBuilder();
            sb.append(context.getText(R.string.move_settings_stay_time));
            // The hour part is written only when it is non-zero, so 0 h 45 min shows just the
            // minutes.
            if (hour != 0) {
                sb.append(hour).append(context.getText(R.string.hour));
            }
            sb.append(minute).append(context.getText(R.string.min));
            stayTimeView.setText(sb);

            // The value is stored back in seconds: 1 h 30 min gives (60 + 30) * 60 = 5400. The
            // next bind rewrites the label through bindStayTime.
            positions.get(position).stayTime = (hour * 60 + minute) * 60;
        }
    }

    private static class MoveDetailHolder {
        TextView numView;
        TextView addressText;
        TextView distanceText;
        TextView timeText;
        ImageButton deleteButton;
    }
}
