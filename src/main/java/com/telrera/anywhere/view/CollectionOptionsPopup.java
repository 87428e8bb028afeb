/*
 * The popup a long-pressed favourites row opens: delete and rename (rename is not offered on the
 * mock-history tab). It shows over its anchor row; its buttons go to one click listener.
 */
package com.telrera.anywhere.view;

import android.view.View;

import com.douzhuanduokai.m.R;

public class CollectionOptionsPopup extends KeyDismissPopupWindow {
    /** FavoritePosAct's mock-history tab, which has no rename. */
    private static final int TAB_HISTORY = 2;

    private final View contentView;
    private View anchor;

    public CollectionOptionsPopup(View contentView, View anchor) {
        super(contentView);
        this.contentView = contentView;
        this.anchor = anchor;
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void setTab(int tab) {
        int visibility = tab == TAB_HISTORY ? View.GONE : View.VISIBLE;
        contentView.findViewById(R.id.tv_rename).setVisibility(visibility);
        contentView.findViewById(R.id.vertical_divider).setVisibility(visibility);
    }

    public void setClickListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.tv_delete).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_rename).setOnClickListener(listener);
    }

    /** Centred over the anchor row. */
    public void show() {
        contentView.measure(0, 0);
        int x = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        int y = -(anchor.getHeight() + contentView.getMeasuredHeight()) / 2;
        showAsDropDown(anchor, x, y);
    }
}
