/*
 * Binds the dialog_cloud_download_confirm layout, a RelativeLayout root with two RelativeLayout
 * sections, a TextView for each section and a divider view. inflate creates the tree and hands its
 * root to bind. bind resolves the five views in order and returns an instance only when all of
 * them exist. Otherwise it throws and names the first ID that wasn't found.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class CloudDownloadConfirmBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;
    /**
     * divider is typed as plain View, so any widget class under R.id.divider will bind, and
     * callers get only View methods on it.
     */
    @androidx.annotation.NonNull
    public final View divider;
    /**
     * The 1 and 2 suffixes pair each section layout with the TextView of the same number:
     * rl_download1 with tv_download1_des, and rl_download2 with tv_download2_des.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout download1Layout;
    @androidx.annotation.NonNull
    public final RelativeLayout download2Layout;
    @androidx.annotation.NonNull
    public final TextView download1Desc;
    @androidx.annotation.NonNull
    public final TextView download2Desc;

    /**
     * Reached only from bind, after all five lookups have returned non-null views.
     */
    private CloudDownloadConfirmBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                        @androidx.annotation.NonNull View divider,
                                        @androidx.annotation.NonNull RelativeLayout download1Layout,
                                        @androidx.annotation.NonNull RelativeLayout download2Layout,
                                        @androidx.annotation.NonNull TextView download1Desc,
                                        @androidx.annotation.NonNull TextView download2Desc) {
        this.rootView = rootView;
        this.divider = divider;
        this.download1Layout = download1Layout;
        this.download2Layout = download2Layout;
        this.download1Desc = download1Desc;
        this.download2Desc = download2Desc;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static CloudDownloadConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Omits the parent, so layout params declared on the root element are ignored.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CloudDownloadConfirmBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                      @androidx.annotation.Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot is false so that the inflater returns this layout's root; attaching, when
        // requested, is done separately by addView.
        View root = inflater.inflate(R.layout.dialog_cloud_download_confirm, parent, false);
        if (attachToParent) {
            // Requires parent to be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CloudDownloadConfirmBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        // Breaking out of this block is the only way to reach the throw. id then holds the ID
        // whose lookup returned null.
        missingId: {
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.rl_download1;
            // The lookup order, divider, rl_download1, rl_download2, then the two text views,
            // decides which ID the error names when several are missing.
            RelativeLayout download1Layout = rootView.findViewById(id);
            if (download1Layout == null) {
                break missingId;
            }

            id = R.id.rl_download2;
            RelativeLayout download2Layout = rootView.findViewById(id);
            if (download2Layout == null) {
                break missingId;
            }

            id = R.id.tv_download1_des;
            TextView download1Desc = rootView.findViewById(id);
            if (download1Desc == null) {
                break missingId;
            }

            id = R.id.tv_download2_des;
            TextView download2Desc = rootView.findViewById(id);
            if (download2Desc == null) {
                break missingId;
            }

            // Casting to RelativeLayout fails if bind was given a view other than the layout's
            // root.
            return new CloudDownloadConfirmBinding((RelativeLayout) rootView, divider,
                    download1Layout, download2Layout, download1Desc, download2Desc);
        }
        // The message appends the full resource name, such as one ending in id/rl_download2, to
        // the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
