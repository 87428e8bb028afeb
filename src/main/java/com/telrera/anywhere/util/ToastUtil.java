/*
 * Short toasts from anywhere in the app, shown on the main thread.
 */
package com.telrera.anywhere.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.telrera.anywhere.App;

public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(CharSequence text) {
        // Calls made off the main thread are posted to it, so such a toast appears only after the
        // caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(@StringRes int resId) {
        // getText keeps any styling in the string resource, which getString would drop.
        show(App.getInstance().getText(resId));
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showTextRes(@StringRes int resId) {
        show(resId);
    }
}
