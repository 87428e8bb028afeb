/*
 * Lets the user pick an hour and a minute with two NumberPickers inside a BaseDialog. Callers set
 * a starting time with setTime and read the choice back with getHour and getMinute. The negative
 * button only dismisses, so reading the values is left to whoever shows the dialog.
 */
package com.telrera.anywhere.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.BaseDialog;
import com.telrera.anywhere.util.ScreenUtils;

public class StayTimeDialog extends BaseDialog {

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public StayTimeDialog(Context context) {
        super(context);
        initView(context);
        // Must run after initView, which assigns the two pickers that setupPickers configures.
        setupPickers();

        setNegativeButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismiss();
            }
        });
    }

    private void setupPickers() {
        hourPicker.setMinValue(0);
        minutePicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMaxValue(59);
        // Pads single digits to two characters: 7 shows as "07", and 15 stays "15".
        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String text = String.valueOf(value);
                if (value < 10) text = "0" + text;
                return text;
            }
        };
        hourPicker.setFormatter(formatter);
        minutePicker.setFormatter(formatter);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_move_stay_time, null);
        hourPicker = view.findViewById(R.id.np_hour);
        minutePicker = view.findViewById(R.id.np_min);
        addContent(view);
        // The buttons take 80 percent of the screen width, e.g. 864 px on a 1080 px screen,
        // truncated to an int.
        setButtonWidth((int) (ScreenUtils.getScreenWidth() * 0.8));
    }

    public int getHour() {
        return hourPicker.getValue();
    }

    public int getMinute() {
        return minutePicker.getValue();
    }

    /**
     * hour is expected in 0..23 and minute in 0..59, the ranges set in setupPickers.
     */
    public void setTime(int hour, int minute) {
        hourPicker.setValue(hour);
        minutePicker.setValue(minute);
    }
}
