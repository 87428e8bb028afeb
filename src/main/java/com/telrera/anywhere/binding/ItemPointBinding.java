/*
 * Gives typed, non-null access to the views of the item_point layout, so callers don't look views
 * up by ID. The inflate methods build the view tree from that layout and pass its root to bind.
 * bind finds six child views under that root and either wraps them in a new instance or throws
 * before any instance exists. Every instance is therefore complete, and its fields never change
 * after construction.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ItemPointBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    @androidx.annotation.NonNull
    public final Button stopButton;
    @androidx.annotation.NonNull
    public final ImageView appIcon;
    @androidx.annotation.NonNull
    public final ImageView tempIcon;
    @androidx.annotation.NonNull
    public final RelativeLayout pointLayout;
    @androidx.annotation.NonNull
    public final TextView addressText;
    @androidx.annotation.NonNull
    public final TextView appNameText;

    /**
     * Private, so bind is the only way to get an instance, and bind calls this only after every
     * lookup has succeeded.
     */
    private ItemPointBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                             @androidx.annotation.NonNull Button stopButton,
                             @androidx.annotation.NonNull ImageView appIcon,
                             @androidx.annotation.NonNull ImageView tempIcon,
                             @androidx.annotation.NonNull RelativeLayout pointLayout,
                             @androidx.annotation.NonNull TextView addressText,
                             @androidx.annotation.NonNull TextView appNameText) {
        this.rootView = rootView;
        this.stopButton = stopButton;
        this.appIcon = appIcon;
        this.tempIcon = tempIcon;
        this.pointLayout = pointLayout;
        this.addressText = addressText;
        this.appNameText = appNameText;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemPointBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With a null parent, LayoutInflater makes no layout params for the root, so the root
        // element's layout_ attributes have no effect until the view is added to a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemPointBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                           @androidx.annotation.Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false here because, with true, LayoutInflater returns the parent
        // rather than the new root, and bind would then search and cast the wrong view. Passing
        // the parent still lets it supply layout params for the root.
        View root = inflater.inflate(R.layout.item_point, parent, false);
        if (attachToParent) {
            // A caller that passes true must also pass a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemPointBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        // A failed lookup leaves this labelled block, skips the return, and keeps the failing ID
        // in id for the message below.
        missingId: {
            id = R.id.bt_stop;
            Button stopButton = rootView.findViewById(id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.iv_app_icon;
            ImageView appIcon = rootView.findViewById(id);
            if (appIcon == null) {
                break missingId;
            }

            id = R.id.iv_temp;
            ImageView tempIcon = rootView.findViewById(id);
            if (tempIcon == null) {
                break missingId;
            }

            id = R.id.ll_point;
            RelativeLayout pointLayout = rootView.findViewById(id);
            if (pointLayout == null) {
                break missingId;
            }

            id = R.id.tv_address;
            TextView addressText = rootView.findViewById(id);
            if (addressText == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView appNameText = rootView.findViewById(id);
            if (appNameText == null) {
                break missingId;
            }

            // The cast requires the root itself to be a RelativeLayout, so passing a child view,
            // or a layout whose top element has another type, throws ClassCastException.
            return new ItemPointBinding((RelativeLayout) rootView, stopButton, appIcon, tempIcon,
                    pointLayout, addressText, appNameText);
        }
        // The label and this local share a name, which Java allows because labels have their own
        // namespace. The result has the form package:type/entry, for example ending in id/bt_stop.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
