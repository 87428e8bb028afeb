/*
 * Wraps the LinearLayout root of the activity_wx_pay_result layout. No child views are exposed, so
 * the binding carries only its root. Both inflate overloads inflate the layout and hand
 * the result to bind.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.douzhuanduokai.m.R;

public final class ActivityWxPayResultBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    private ActivityWxPayResultBinding(@androidx.annotation.NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityWxPayResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityWxPayResultBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here, so the addView below does the attaching, and only when
        // attachToParent is true. inflate passes a null parent, so no parent layout params apply
        // to the root.
        View root = inflater.inflate(R.layout.activity_wx_pay_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityWxPayResultBinding bind(@androidx.annotation.NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityWxPayResultBinding((LinearLayout) rootView
        );
    }
}
