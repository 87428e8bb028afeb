/*
 * Binds a list of MovePositionBean rows to the item_move_listview layout, showing a name, a stay
 * text, an arrive text and top and bottom dividers. getView inflates or recycles a row, and the
 * private update helpers then set text and visibility by comparing the row position with
 * state.pointIndex and checking state.moveState and state.running. setPositions and setState
 * must both be called before the list asks for rows, because getCount, getItemId and the helpers
 * read those fields without null checks. setState does not notify the list, so a new state shows
 * only when rows are next bound.
 */
package com.telrera.anywhere.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.move.DisplayOptions;
import com.telrera.anywhere.util.TimeFormatter;

import java.util.List;
import java.util.Locale;

public class MovePositionAdapter extends BaseAdapter {

    private List<MovePositionBean> positions;
    private DisplayOptions state;

    @Override
    public MovePositionBean getItem(int position) {
        return positions.get(position);
    }

    public List<MovePositionBean> getPositions() {
        return positions;
    }

    public void setPositions(List<MovePositionBean> list) {
        positions = list;
        notifyDataSetChanged();
    }

    public void setState(DisplayOptions state) {
        this.state = state;
    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, taken from state.rowId rather than from the position.
        return state.rowId;
    }

    /**
     * Picks the number that updateStayText receives. With state.moveState 4 it is always 0, which
     * hides the stay text. On any row other than state.pointIndex, or when state.running is false,
     * it is the second argument; only the state.pointIndex row with running set gets the first.
     * getView passes item.stayLeft first and item.stayTime second, so row 2 with state.pointIndex
     * 5 gets item.stayTime.
     */
    private int pickStayValue(int stayLeft, int stayTime, int position) {
        if (state.moveState == 4) {
            return 0;
        } else if (state.pointIndex != position) {
            return stayTime;
        } else {
            if (!state.running) {
                return stayTime;
            } else {
                return stayLeft;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MovePositionHolder holder;
        if (convertView == null) {
            // A new row looks up its views once and keeps them in the holder tag, so recycled rows
            // skip findViewById.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_move_listview, parent, false);

            holder = new MovePositionHolder();
            holder.addressText = convertView.findViewById(R.id.tv_address);
            holder.arriveText = convertView.findViewById(R.id.tv_arrive);
            holder.stopText = convertView.findViewById(R.id.tv_stop);
            holder.topDivider = convertView.findViewById(R.id.view_top);
            holder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            convertView.setTag(holder);
        } else {
            holder = (MovePositionHolder) convertView.getTag();
        }

        // Dividers
        updateDividers(position, holder.topDivider, holder.bottomDivider);

        MovePositionBean item = getItem(position);

        // Name
        holder.addressText.setText(item.name);

        // Stay and arrive duration
        int stayValue = pickStayValue(item.stayLeft, item.stayTime, position);
        updateStayText(holder.stopText, stayValue, position);
        updateArriveText(holder.arriveText, item.timeToArrive, position);

        return convertView;
    }

    /**
     * The first row hides its top divider and the last row its bottom one; with a single row both
     * are hidden. INVISIBLE keeps the divider's space in the layout, unlike GONE.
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

    private void updateStayText(TextView stopText, int stayTime, int position) {
        // in this state the stay text is left untouched
        if (state.moveState == 1) {
            // Returning here leaves visibility and text as they were, which on a recycled row is
            // whatever its previous binding set.
            return;
        }

        // the stay text is hidden when there is no stay time or the position is before the current one
        if (stayTime == 0 || position < state.pointIndex) {
            if (stopText.getVisibility() != View.GONE) {
                stopText.setVisibility(View.GONE);
            }
            return;
        } else {
            if (stopText.getVisibility() != View.VISIBLE) {
                stopText.setVisibility(View.VISIBLE);
            }
        }

        String text;
        // Values under 60 print as seconds, so 45 gives 驻留 45s. Larger values go to
        // TimeFormatter.formatDuration as whole minutes: 150 passes 2, and the 30 leftover seconds
        // are dropped.
        if (stayTime < 60) {
            text = String.format(Locale.getDefault(), "驻留 %ds", stayTime);
        } else {
            text = String.format(Locale.getDefault(), "驻留 %s", TimeFormatter.formatDuration(stayTime / 60));
        }
        stopText.setText(text);
    }

    private void updateArriveText(TextView arriveText, int arriveDuration, int position) {

        // only the current position shows the arrive text
        if (position != state.pointIndex) {
            if (arriveText.getVisibility() != View.GONE) {
                arriveText.setVisibility(View.GONE);
            }
            return;
        }

        // start to set the arrive text
        if (state.moveState == 4) {
            if (arriveText.getVisibility() != View.VISIBLE) {
                arriveText.setVisibility(View.VISIBLE);
            }
            arriveText.setText("暂停中");
        } else if (state.moveState == m.MOVE_ARRIVED && position == getCount() - 1) {
            if (arriveText.getVisibility() != View.VISIBLE) {
                arriveText.setVisibility(View.VISIBLE);
            }
            arriveText.setText("已到达");
        } else {
            // The text is hidden when state.running is false or the duration is zero, so a zero
            // value never prints 到达 0s.
            if (!state.running) {
                if (arriveText.getVisibility() != View.GONE) {
                    arriveText.setVisibility(View.GONE);
                }
                return;
            } else if (arriveDuration == 0) {
                if (arriveText.getVisibility() != View.GONE) {
                    arriveText.setVisibility(View.GONE);
                }
                return;
            }

            if (arriveText.getVisibility() != View.VISIBLE) {
                arriveText.setVisibility(View.VISIBLE);
            }

            String text;
            // Same split as the stay text: 45 prints 到达 45s, and 200 passes 3 minutes to
            // TimeFormatter.formatDuration.
            if (arriveDuration >= 60) {
                text = String.format(Locale.getDefault(), "到达 %s", TimeFormatter.formatDuration(arriveDuration / 60));
            } else {
                text = String.format(Locale.getDefault(), "到达 %ds", arriveDuration);
            }
            arriveText.setText(text);
        }
    }

    private static class MovePositionHolder {
        TextView addressText;
        TextView stopText;
        TextView arriveText;
        View topDivider;
        View bottomDivider;
    }
}
