/*
 * Builds a duration text from whole minutes: 65 gives 1, the hour unit, 5 and the minute unit.
 * Under 60 the hour part is left out, and 0 gives 0 minutes.
 */
package com.telrera.anywhere.util;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.App;

public class TimeFormatter {
    public static String formatDuration(int minute) {
        StringBuilder stringBuilder = new StringBuilder();
        int hour = minute / 60;
        minute = minute % 60;
        if (hour > 0) {
            stringBuilder.append(hour).append(App.getInstance().getText(R.string.hour));
        }
        return stringBuilder.append(minute).append(App.getInstance().getText(R.string.min)).toString();
    }
}
