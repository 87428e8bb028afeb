/*
 * Binds the item_position layout, whose RelativeLayout root holds a CollectionCheckBox, a
 * LinearLayout content area and two TextViews. inflate creates the tree and hands the root to
 * bind. bind resolves the four child views. It doesn't look up the root itself, which it stores
 * both as rootView and as the public container field.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.view.CollectionCheckBox;

public final class ItemPositionBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    /**
     * Declared with the app's own CollectionCheckBox type, so the view under cb_delete must be
     * that class or a subclass, or the assignment in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final CollectionCheckBox deleteCheckBox;
    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;
    /**
     * The same object that getRoot returns, not a separate child view.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout container;
    @androidx.annotation.NonNull
    public final TextView addressText;
    @androidx.annotation.NonNull
    public final TextView timeText;

    private ItemPositionBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                @androidx.annotation.NonNull CollectionCheckBox deleteCheckBox,
                                @androidx.annotation.NonNull LinearLayout contentLayout,
                                @androidx.annotation.NonNull RelativeLayout container,
                                @androidx.annotation.NonNull TextView addressText,
                                @androidx.annotation.NonNull TextView timeText) {
        this.rootView = rootView;
        this.deleteCheckBox = deleteCheckBox;
        this.contentLayout = contentLayout;
        this.container = container;
        this.addressText = addressText;
        this.timeText = timeText;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemPositionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout_ attributes have no effect until the view is added
        // to a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemPositionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // attachToRoot stays false so that bind receives this layout's root and not the parent.
        View root = inflater.inflate(R.layout.item_position, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemPositionBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        // Each null result leaves the block with id still set to the missing ID.
        missingId: {
            id = R.id.cb_delete;
            CollectionCheckBox deleteCheckBox = rootView.findViewById(id);
            if (deleteCheckBox == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            // No lookup and no null check are needed here because the root was passed in. Because
            // the cast comes before the remaining lookups, a root that isn't a RelativeLayout
            // throws ClassCastException before tv_address or tv_time is checked.
            RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.tv_address;
            // R.id.tv_address is an app-wide ID. findViewById searches only below this root, so
            // other layouts using the same ID don't interfere.
            TextView addressText = rootView.findViewById(id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as container, so both fields
            // refer to one view.
            return new ItemPositionBinding((RelativeLayout) rootView, deleteCheckBox, contentLayout,
                    container, addressText, timeText);
        }
        // The resource name gives the full package:id/entry string of the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
