/*
 * Binds the app_letter_item layout, a RelativeLayout row holding a catalog text view, a check box,
 * an icon and a title, to typed fields. Both inflate overloads produce the view and pass it
 * to bind. bind finds the four children by id, in order, and if any is absent it throws, naming
 * the first missing id.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

public final class AppLetterItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final TextView catalog;

    /**
     * This field is found under the id R.id.ckb, not under an id matching its name.
     */
    @androidx.annotation.NonNull
    public final CheckBox checkBox;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final TextView title;

    private AppLetterItemBinding(@androidx.annotation.NonNull RelativeLayout rootView, @androidx.annotation.NonNull TextView catalog,
            @androidx.annotation.NonNull CheckBox checkBox, @androidx.annotation.NonNull ImageView icon,
            @androidx.annotation.NonNull TextView title) {
        this.rootView = rootView;
        this.catalog = catalog;
        this.checkBox = checkBox;
        this.icon = icon;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AppLetterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AppLetterItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the only attachment is the explicit
        // addView when attachToParent is set.
        View root = inflater.inflate(R.layout.app_letter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AppLetterItemBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.catalog;
            TextView catalog = rootView.findViewById(id);
            if (catalog == null) {
                break missingId;
            }
            id = R.id.ckb;
            CheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }
            // icon and title are looked up with ids from a different package's R class rather than
            // this app's R, so the layout must use those same ids for these two lookups to
            // succeed.
            id = com.umeng.cconfig.R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }
            id = com.umeng.cconfig.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }
            return new AppLetterItemBinding((RelativeLayout) rootView, catalog, checkBox, icon, title
            );
        }
        // id still holds the id of the lookup that failed, so the message names that view. For
        // example, a row missing only the check box reports the ckb id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
