/*
 * Wraps the header_move_search_suggest_city_listview layout, whose root is a single TextView with
 * no children, so the binding exposes just that root. Both inflate overloads inflate it and
 * pass the view to bind, which only null-checks and casts it.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

public final class HeaderMoveSearchSuggestCityListviewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final TextView rootView;

    private HeaderMoveSearchSuggestCityListviewBinding(@androidx.annotation.NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @androidx.annotation.NonNull
    public TextView getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static HeaderMoveSearchSuggestCityListviewBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static HeaderMoveSearchSuggestCityListviewBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given for layout params only. Attaching waits for addView, which runs only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.header_move_search_suggest_city_listview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static HeaderMoveSearchSuggestCityListviewBinding bind(@androidx.annotation.NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the view passed in is not a TextView.
        return new HeaderMoveSearchSuggestCityListviewBinding((TextView) rootView
        );
    }
}
