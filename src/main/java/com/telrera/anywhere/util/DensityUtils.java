/*
 * Converts density-independent pixels to pixels with the application's display metrics.
 */
package com.telrera.anywhere.util;

import com.telrera.anywhere.App;

public class DensityUtils {
    public static int dpToPx(float dp) {
        return Math.round(dp * App.getInstance().getResources().getDisplayMetrics().density);
    }
}
