/*
 * Binds the tips dialog layout, a LinearLayout root with seven required children: five TextViews
 * and two LinearLayouts. bind resolves all seven before it builds the object, so callers can set
 * texts and show or hide the two layouts through the fields without null checks. If a child is
 * absent, binding stops with a NullPointerException that names that child's id.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.dialog_tips.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class DialogTipsBinding implements ViewBinding {
  /**
   * Reached through getRoot, which returns it as a LinearLayout so dialog code can set it as
   * content without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout doubleBtnLayout;

  @NonNull
  public final TextView singleBtn;

  @NonNull
  public final LinearLayout singleBtnLayout;

  @NonNull
  public final TextView tipsContent;

  @NonNull
  public final TextView title;

  private DialogTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull LinearLayout doubleBtnLayout, @NonNull TextView singleBtn,
      @NonNull LinearLayout singleBtnLayout, @NonNull TextView tipsContent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.doubleBtnLayout = doubleBtnLayout;
    this.singleBtn = singleBtn;
    this.singleBtnLayout = singleBtnLayout;
    this.tipsContent = tipsContent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the return statement requires rootView to be a LinearLayout; another root type
   * fails with a ClassCastException after all lookups succeed.
   */
  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so that, when the block is left early, it names the view
      // that was not found.
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.double_btn_layout;
      LinearLayout doubleBtnLayout = rootView.findViewById(id);
      if (doubleBtnLayout == null) {
        break missingId;
      }

      id = R.id.single_btn;
      TextView singleBtn = rootView.findViewById(id);
      if (singleBtn == null) {
        break missingId;
      }

      id = R.id.single_btn_layout;
      LinearLayout singleBtnLayout = rootView.findViewById(id);
      if (singleBtnLayout == null) {
        break missingId;
      }

      id = R.id.tips_content;
      TextView tipsContent = rootView.findViewById(id);
      if (tipsContent == null) {
        break missingId;
      }

      // Unlike the other lookups, this id constant comes from another library's R class rather
      // than this app's. The lookup succeeds only if its value equals the id that the inflated
      // layout gives its title view.
      id = com.umeng.cconfig.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogTipsBinding((LinearLayout) rootView, btnCancel, btnOk, doubleBtnLayout,
          singleBtn, singleBtnLayout, tipsContent, title);
    }
    // id still holds the last id searched, which after a break is the missing view's id;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
