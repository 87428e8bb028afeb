/*
 * Holds typed references to a button, a text view and their ConstraintLayout root for the
 * fragment_second layout. The binding is built either by inflating that layout or by wrapping a
 * view that is already inflated. Both inflate paths end in bind, which looks up each child by id
 * and fails at once with the resource name of the first one missing.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.douzhuanduokai.m.R;

public final class FragmentSecondBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final Button buttonSecond;

    @androidx.annotation.NonNull
    public final TextView textviewSecond;

    private FragmentSecondBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull Button buttonSecond, @androidx.annotation.NonNull TextView textviewSecond) {
        this.rootView = rootView;
        this.buttonSecond = buttonSecond;
        this.textviewSecond = textviewSecond;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSecondBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSecondBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view, so the only attachment is the
        // addView below, and it runs only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentSecondBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so breaking out of this block leaves the id of
        // the view that was not found. For example, if button_second is found but textview_second
        // is not, the message names textview_second.
        missingId: {
            id = R.id.button_second;
            Button buttonSecond = rootView.findViewById(id);
            if (buttonSecond == null) {
                break missingId;
            }
            id = R.id.textview_second;
            TextView textviewSecond = rootView.findViewById(id);
            if (textviewSecond == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the given view is not a ConstraintLayout,
            // even when both children were found.
            return new FragmentSecondBinding((ConstraintLayout) rootView, buttonSecond, textviewSecond
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
