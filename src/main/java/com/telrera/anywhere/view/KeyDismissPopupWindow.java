/*
 * A focusable popup around a content view that closes on a touch outside it or on the back key.
 */
package com.telrera.anywhere.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class KeyDismissPopupWindow extends PopupWindow {

    public KeyDismissPopupWindow(View contentView) {
        // The true argument makes the window focusable, so its content can receive the back key
        // handled below.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow dismisses on an outside touch only when it has a background; a transparent
        // one keeps that invisible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; the press passes on, and isShowing
                // lets a release after the window has closed fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
}
