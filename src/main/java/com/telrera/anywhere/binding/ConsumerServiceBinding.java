/*
 * Binds the activity_consumerservice layout to typed fields, so screen code reaches its views
 * without calling findViewById itself. The inflate methods turn the layout into a view tree and
 * pass the root to bind. bind resolves twenty-five views in one fixed order and hands them, with
 * the LinearLayout root, to the private constructor. The layout repeats a pattern of five rows:
 * each row has a Button, an ImageView, a RelativeLayout and a title TextView. The web and
 * wechatPublic rows also have a description TextView. A title bar with its own back ImageButton
 * and title TextView sits outside the rows.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ConsumerServiceBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;
    /**
     * The next five Buttons appear in the same order as their lookups in bind.
     */
    @androidx.annotation.NonNull
    public final Button qqButton;
    @androidx.annotation.NonNull
    public final Button telButton;
    @androidx.annotation.NonNull
    public final Button telButton2;
    @androidx.annotation.NonNull
    public final Button webButton;
    @androidx.annotation.NonNull
    public final Button wechatPublicButton;
    /**
     * This is an ImageButton, not a Button, so this field's type must change if the layout uses
     * another widget type for that ID; otherwise the assignment in bind throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final ImageButton backButton;
    @androidx.annotation.NonNull
    public final ImageView qqIcon;
    @androidx.annotation.NonNull
    public final ImageView telIcon;
    /**
     * The fields ending in 2 belong to a second row whose IDs end in _2 and are looked up
     * separately from the first tel row.
     */
    @androidx.annotation.NonNull
    public final ImageView telIcon2;
    @androidx.annotation.NonNull
    public final ImageView webIcon;
    @androidx.annotation.NonNull
    public final ImageView wechatPublicIcon;
    @androidx.annotation.NonNull
    public final RelativeLayout qqLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout telLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout telLayout2;
    @androidx.annotation.NonNull
    public final RelativeLayout webLayout;
    @androidx.annotation.NonNull
    public final RelativeLayout wechatPublicLayout;
    /**
     * titleBar is a RelativeLayout like the five row containers, but it isn't part of the row
     * pattern.
     */
    @androidx.annotation.NonNull
    public final RelativeLayout titleBar;
    @androidx.annotation.NonNull
    public final TextView qqTitle;
    @androidx.annotation.NonNull
    public final TextView telTitle;
    @androidx.annotation.NonNull
    public final TextView telTitle2;
    @androidx.annotation.NonNull
    public final TextView title;
    /**
     * Only the web and wechatPublic rows have a description view; the qq and tel rows have a title
     * only.
     */
    @androidx.annotation.NonNull
    public final TextView webDesc;
    @androidx.annotation.NonNull
    public final TextView webTitle;
    @androidx.annotation.NonNull
    public final TextView wechatPublicDesc;
    @androidx.annotation.NonNull
    public final TextView wechatPublicTitle;

    /**
     * The constructor takes twenty-six positional arguments: the root plus one per lookup. Many of
     * them share a type, so swapping two Buttons or two TextViews still compiles. The argument
     * order in bind must match this parameter order.
     */
    private ConsumerServiceBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                   @androidx.annotation.NonNull Button qqButton,
                                   @androidx.annotation.NonNull Button telButton,
                                   @androidx.annotation.NonNull Button telButton2,
                                   @androidx.annotation.NonNull Button webButton,
                                   @androidx.annotation.NonNull Button wechatPublicButton,
                                   @androidx.annotation.NonNull ImageButton backButton,
                                   @androidx.annotation.NonNull ImageView qqIcon,
                                   @androidx.annotation.NonNull ImageView telIcon,
                                   @androidx.annotation.NonNull ImageView telIcon2,
                                   @androidx.annotation.NonNull ImageView webIcon,
                                   @androidx.annotation.NonNull ImageView wechatPublicIcon,
                                   @androidx.annotation.NonNull RelativeLayout qqLayout,
                                   @androidx.annotation.NonNull RelativeLayout telLayout,
                                   @androidx.annotation.NonNull RelativeLayout telLayout2,
                                   @androidx.annotation.NonNull RelativeLayout webLayout,
                                   @androidx.annotation.NonNull RelativeLayout wechatPublicLayout,
                                   @androidx.annotation.NonNull RelativeLayout titleBar,
                                   @androidx.annotation.NonNull TextView qqTitle,
                                   @androidx.annotation.NonNull TextView telTitle,
                                   @androidx.annotation.NonNull TextView telTitle2,
                                   @androidx.annotation.NonNull TextView title,
                                   @androidx.annotation.NonNull TextView webDesc,
                                   @androidx.annotation.NonNull TextView webTitle,
                                   @androidx.annotation.NonNull TextView wechatPublicDesc,
                                   @androidx.annotation.NonNull TextView wechatPublicTitle) {
        this.rootView = rootView;
        this.qqButton = qqButton;
        this.telButton = telButton;
        this.telButton2 = telButton2;
        this.webButton = webButton;
        this.wechatPublicButton = wechatPublicButton;
        this.backButton = backButton;
        this.qqIcon = qqIcon;
        this.telIcon = telIcon;
        this.telIcon2 = telIcon2;
        this.webIcon = webIcon;
        this.wechatPublicIcon = wechatPublicIcon;
        this.qqLayout = qqLayout;
        this.telLayout = telLayout;
        this.telLayout2 = telLayout2;
        this.webLayout = webLayout;
        this.wechatPublicLayout = wechatPublicLayout;
        this.titleBar = titleBar;
        this.qqTitle = qqTitle;
        this.telTitle = telTitle;
        this.telTitle2 = telTitle2;
        this.title = title;
        this.webDesc = webDesc;
        this.webTitle = webTitle;
        this.wechatPublicDesc = wechatPublicDesc;
        this.wechatPublicTitle = wechatPublicTitle;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ConsumerServiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's layout_ attributes are dropped; call the three-argument
        // form when a container should supply layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ConsumerServiceBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                 @androidx.annotation.Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is given for layout params, but attachToRoot stays false so that the inflater
        // returns the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.activity_consumerservice, parent, false);
        if (attachToParent) {
            // This dereferences parent, so attaching requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ConsumerServiceBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up each required view; the first missing one is reported by its resource name.
        int id;
        // Lookups run in order, and the first null ends the block. If both iv_qq and tv_title are
        // missing, only iv_qq is reported.
        missingId: {
            id = R.id.btn_qq;
            // The generic findViewById casts to the declared type of the variable, so a view of
            // another class under this ID throws ClassCastException rather than taking the
            // missing-view path.
            Button qqButton = rootView.findViewById(id);
            if (qqButton == null) {
                break missingId;
            }

            id = R.id.btn_tel;
            Button telButton = rootView.findViewById(id);
            if (telButton == null) {
                break missingId;
            }

            // btn_tel_2 is a separate ID from btn_tel; the two lookups never return the same view
            // unless the layout gives both the same view.
            id = R.id.btn_tel_2;
            Button telButton2 = rootView.findViewById(id);
            if (telButton2 == null) {
                break missingId;
            }

            id = R.id.btn_web;
            Button webButton = rootView.findViewById(id);
            if (webButton == null) {
                break missingId;
            }

            id = R.id.btn_wechat_public;
            Button wechatPublicButton = rootView.findViewById(id);
            if (wechatPublicButton == null) {
                break missingId;
            }

            // backButton is found under imgBtn_back, whose name prefix differs from the other IDs.
            id = R.id.imgBtn_back;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.iv_qq;
            ImageView qqIcon = rootView.findViewById(id);
            if (qqIcon == null) {
                break missingId;
            }

            id = R.id.iv_tel;
            ImageView telIcon = rootView.findViewById(id);
            if (telIcon == null) {
                break missingId;
            }

            id = R.id.iv_tel_2;
            ImageView telIcon2 = rootView.findViewById(id);
            if (telIcon2 == null) {
                break missingId;
            }

            id = R.id.iv_web;
            ImageView webIcon = rootView.findViewById(id);
            if (webIcon == null) {
                break missingId;
            }

            id = R.id.iv_wechat_public;
            ImageView wechatPublicIcon = rootView.findViewById(id);
            if (wechatPublicIcon == null) {
                break missingId;
            }

            // The five row containers are resolved only after all buttons and icons, so a missing
            // container is reported only if every button and icon was found.
            id = R.id.rl_qq;
            RelativeLayout qqLayout = rootView.findViewById(id);
            if (qqLayout == null) {
                break missingId;
            }

            id = R.id.rl_tel;
            RelativeLayout telLayout = rootView.findViewById(id);
            if (telLayout == null) {
                break missingId;
            }

            id = R.id.rl_tel_2;
            RelativeLayout telLayout2 = rootView.findViewById(id);
            if (telLayout2 == null) {
                break missingId;
            }

            id = R.id.rl_web;
            RelativeLayout webLayout = rootView.findViewById(id);
            if (webLayout == null) {
                break missingId;
            }

            id = R.id.rl_wechat_public;
            RelativeLayout wechatPublicLayout = rootView.findViewById(id);
            if (wechatPublicLayout == null) {
                break missingId;
            }

            // titleBar is looked up among the row containers because the IDs run in alphabetical
            // order, not in the order they appear on screen.
            id = R.id.titleBar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_qq_title;
            TextView qqTitle = rootView.findViewById(id);
            if (qqTitle == null) {
                break missingId;
            }

            id = R.id.tv_tel_title;
            TextView telTitle = rootView.findViewById(id);
            if (telTitle == null) {
                break missingId;
            }

            id = R.id.tv_tel_title_2;
            TextView telTitle2 = rootView.findViewById(id);
            if (telTitle2 == null) {
                break missingId;
            }

            // tv_title is found by searching the whole tree from the root, the same way as the row
            // titles.
            id = R.id.tv_title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_web_desc;
            TextView webDesc = rootView.findViewById(id);
            if (webDesc == null) {
                break missingId;
            }

            id = R.id.tv_web_title;
            TextView webTitle = rootView.findViewById(id);
            if (webTitle == null) {
                break missingId;
            }

            id = R.id.tv_wechat_public_desc;
            TextView wechatPublicDesc = rootView.findViewById(id);
            if (wechatPublicDesc == null) {
                break missingId;
            }

            id = R.id.tv_wechat_public_title;
            TextView wechatPublicTitle = rootView.findViewById(id);
            if (wechatPublicTitle == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be the LinearLayout root; binding from
            // a child view fails here with ClassCastException after every lookup has already
            // succeeded.
            return new ConsumerServiceBinding((LinearLayout) rootView, qqButton, telButton,
                    telButton2, webButton, wechatPublicButton, backButton, qqIcon, telIcon,
                    telIcon2, webIcon, wechatPublicIcon, qqLayout, telLayout, telLayout2,
                    webLayout, wechatPublicLayout, titleBar, qqTitle, telTitle, telTitle2, title,
                    webDesc, webTitle, wechatPublicDesc, wechatPublicTitle);
        }
        // getResourceName turns the saved ID back into package:type/entry form. It throws
        // Resources.NotFoundException if the ID doesn't belong to the resources of this view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
