/*
 * Gives typed access to the seven named views of the fragment_simulate layout under its
 * LinearLayout root: three nested linear layouts, a list view and three text views. Callers either
 * inflate the layout through either inflate overload, or wrap an existing view tree with bind.
 * Every path ends in bind, which requires all seven ids to be present and rejects the tree
 * otherwise. The resulting object cannot change, because its public final fields are fixed at
 * construction.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

public final class FragmentSimulateBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final LinearLayout llContent;

    @androidx.annotation.NonNull
    public final LinearLayout llLine;

    @androidx.annotation.NonNull
    public final LinearLayout llPoint;

    @androidx.annotation.NonNull
    public final ListView lvSimulate;

    @androidx.annotation.NonNull
    public final TextView tvEmptyHint;

    @androidx.annotation.NonNull
    public final TextView tvLine;

    @androidx.annotation.NonNull
    public final TextView tvPoint;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null, which
     * is what backs the NonNull annotations on the fields.
     */
    private FragmentSimulateBinding(@androidx.annotation.NonNull LinearLayout rootView, @androidx.annotation.NonNull LinearLayout llContent,
            @androidx.annotation.NonNull LinearLayout llLine, @androidx.annotation.NonNull LinearLayout llPoint,
            @androidx.annotation.NonNull ListView lvSimulate, @androidx.annotation.NonNull TextView tvEmptyHint,
            @androidx.annotation.NonNull TextView tvLine, @androidx.annotation.NonNull TextView tvPoint) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.llLine = llLine;
        this.llPoint = llPoint;
        this.lvSimulate = lvSimulate;
        this.tvEmptyHint = tvEmptyHint;
        this.tvLine = tvLine;
        this.tvPoint = tvPoint;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentSimulateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentSimulateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here, so the view is added to parent at most once, by
        // addView, when attachToParent is set.
        View root = inflater.inflate(R.layout.fragment_simulate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentSimulateBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Lookups run in field order, and the first null breaks out with id still set to that
        // view's id. For example, a tree lacking only tv_empty_hint passes the first four lookups,
        // then reports tv_empty_hint and never reaches tv_line or tv_point.
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }
            id = R.id.ll_line;
            LinearLayout llLine = rootView.findViewById(id);
            if (llLine == null) {
                break missingId;
            }
            id = R.id.ll_point;
            LinearLayout llPoint = rootView.findViewById(id);
            if (llPoint == null) {
                break missingId;
            }
            id = R.id.lv_simulate;
            ListView lvSimulate = rootView.findViewById(id);
            if (lvSimulate == null) {
                break missingId;
            }
            id = R.id.tv_empty_hint;
            TextView tvEmptyHint = rootView.findViewById(id);
            if (tvEmptyHint == null) {
                break missingId;
            }
            id = R.id.tv_line;
            TextView tvLine = rootView.findViewById(id);
            if (tvLine == null) {
                break missingId;
            }
            id = R.id.tv_point;
            TextView tvPoint = rootView.findViewById(id);
            if (tvPoint == null) {
                break missingId;
            }
            // The root itself must be a LinearLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new FragmentSimulateBinding((LinearLayout) rootView, llContent, llLine,
                    llPoint, lvSimulate, tvEmptyHint, tvLine, tvPoint
            );
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // would itself throw Resources.NotFoundException if the id had no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
