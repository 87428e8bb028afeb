/*
 * A ListView inside a scroll view: it measures its height with the given mode (AT_MOST by
 * default) and no size limit, so it grows to show every row and the outer view scrolls.
 */
package com.telrera.anywhere.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class FreeHeightListViewInScrollView extends ListView {
    private int heightMode = MeasureSpec.AT_MOST;

    public FreeHeightListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightMode(int mode) {
        heightMode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, heightMode));
    }
}
