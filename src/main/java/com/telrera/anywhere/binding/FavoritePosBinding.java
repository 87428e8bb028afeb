/*
 * Binds the activity_favorite_pos layout, whose LinearLayout root contains a head area, text and
 * layout pairs named position, route and history, a ListView, an empty-hint text and a delete-all
 * button. inflate creates the tree and gives its root to bind. bind resolves thirteen views in one
 * fixed order and hands them, with the root, to the private constructor. No instance exists unless
 * every view was found, so callers can use each field without null checks.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class FavoritePosBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    @androidx.annotation.NonNull
    public final Button btnHistoryDeleteAll;
    @androidx.annotation.NonNull
    public final ImageView editIcon;
    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;
    @androidx.annotation.NonNull
    public final LinearLayout historyLayout;
    /**
     * llPosition and llRoute keep their prefixed names, unlike contentLayout and historyLayout,
     * which are found in the same way.
     */
    @androidx.annotation.NonNull
    public final LinearLayout llPosition;
    @androidx.annotation.NonNull
    public final LinearLayout llRoute;
    /**
     * The list is bound only as a ListView reference; this class sets no adapter and adds no
     * listeners.
     */
    @androidx.annotation.NonNull
    public final ListView collectionList;
    @androidx.annotation.NonNull
    public final RelativeLayout headLayout;
    /**
     * The views from emptyHintText onward are all TextViews. Because they share a type, their
     * order in the constructor call must match the parameter order exactly.
     */
    @androidx.annotation.NonNull
    public final TextView emptyHintText;
    @androidx.annotation.NonNull
    public final TextView finishText;
    @androidx.annotation.NonNull
    public final TextView historyText;
    @androidx.annotation.NonNull
    public final TextView positionText;
    @androidx.annotation.NonNull
    public final TextView routeText;

    /**
     * Private, with fourteen positional parameters; bind is the only caller and passes the root
     * first, then the lookups in their lookup order.
     */
    private FavoritePosBinding(@androidx.annotation.NonNull LinearLayout rootView,
                               @androidx.annotation.NonNull Button btnHistoryDeleteAll,
                               @androidx.annotation.NonNull ImageView editIcon,
                               @androidx.annotation.NonNull LinearLayout contentLayout,
                               @androidx.annotation.NonNull LinearLayout historyLayout,
                               @androidx.annotation.NonNull LinearLayout llPosition,
                               @androidx.annotation.NonNull LinearLayout llRoute,
                               @androidx.annotation.NonNull ListView collectionList,
                               @androidx.annotation.NonNull RelativeLayout headLayout,
                               @androidx.annotation.NonNull TextView emptyHintText,
                               @androidx.annotation.NonNull TextView finishText,
                               @androidx.annotation.NonNull TextView historyText,
                               @androidx.annotation.NonNull TextView positionText,
                               @androidx.annotation.NonNull TextView routeText) {
        this.rootView = rootView;
        this.btnHistoryDeleteAll = btnHistoryDeleteAll;
        this.editIcon = editIcon;
        this.contentLayout = contentLayout;
        this.historyLayout = historyLayout;
        this.llPosition = llPosition;
        this.llRoute = llRoute;
        this.collectionList = collectionList;
        this.headLayout = headLayout;
        this.emptyHintText = emptyHintText;
        this.finishText = finishText;
        this.historyText = historyText;
        this.positionText = positionText;
        this.routeText = routeText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FavoritePosBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is passed, so no layout params are made for the root.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FavoritePosBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                             @androidx.annotation.Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout's root, which bind
        // needs to cast and search.
        View root = inflater.inflate(R.layout.activity_favorite_pos, parent, false);
        if (attachToParent) {
            // Attaching requires a non-null parent; a null parent with true throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FavoritePosBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        // The first lookup that returns null leaves this block, so later IDs are never checked. If
        // ll_route and tv_finish are both missing, only ll_route is reported.
        missingId: {
            id = R.id.btn_history_delete_all;
            // If the view under this ID isn't a Button, the assignment throws ClassCastException
            // instead of reporting it as missing.
            Button btnHistoryDeleteAll = rootView.findViewById(id);
            if (btnHistoryDeleteAll == null) {
                break missingId;
            }

            id = R.id.iv_edit;
            ImageView editIcon = rootView.findViewById(id);
            if (editIcon == null) {
                break missingId;
            }

            // R.id.ll_content is also used by item_position. Here it must name a LinearLayout
            // below this root, whatever that other layout contains.
            id = R.id.ll_content;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.ll_history;
            LinearLayout historyLayout = rootView.findViewById(id);
            if (historyLayout == null) {
                break missingId;
            }

            id = R.id.ll_position;
            LinearLayout llPosition = rootView.findViewById(id);
            if (llPosition == null) {
                break missingId;
            }

            id = R.id.ll_route;
            LinearLayout llRoute = rootView.findViewById(id);
            if (llRoute == null) {
                break missingId;
            }

            // The lookup finds the ListView by its ID under this root; its contents are not
            // involved in binding.
            id = R.id.lv_collection;
            ListView collectionList = rootView.findViewById(id);
            if (collectionList == null) {
                break missingId;
            }

            id = R.id.rl_head;
            RelativeLayout headLayout = rootView.findViewById(id);
            if (headLayout == null) {
                break missingId;
            }

            // The text lookups start here and run in alphabetical ID order, through tv_route.
            id = R.id.tv_empty_hint;
            TextView emptyHintText = rootView.findViewById(id);
            if (emptyHintText == null) {
                break missingId;
            }

            id = R.id.tv_finish;
            TextView finishText = rootView.findViewById(id);
            if (finishText == null) {
                break missingId;
            }

            id = R.id.tv_history;
            TextView historyText = rootView.findViewById(id);
            if (historyText == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView positionText = rootView.findViewById(id);
            if (positionText == null) {
                break missingId;
            }

            id = R.id.tv_route;
            TextView routeText = rootView.findViewById(id);
            if (routeText == null) {
                break missingId;
            }

            // The cast succeeds only when the view passed to bind is the layout's LinearLayout
            // root.
            return new FavoritePosBinding((LinearLayout) rootView, btnHistoryDeleteAll, editIcon,
                    contentLayout, historyLayout, llPosition, llRoute, collectionList, headLayout,
                    emptyHintText, finishText, historyText, positionText, routeText);
        }
        // getResourceName gives the full package:id/entry name of the view that was not found,
        // which is added to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
