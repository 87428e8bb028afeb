/*
 * Screen measures from the application's display metrics.
 */
package com.telrera.anywhere.util;

import com.telrera.anywhere.App;

public class ScreenUtils {
    public static int getScreenWidth() {
        return App.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
