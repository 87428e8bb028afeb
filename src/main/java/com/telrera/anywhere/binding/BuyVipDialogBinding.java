/*
 * Binds the dialog_buy_vip layout: two ImageViews under a LinearLayout root. inflate builds the
 * tree and bind checks both IDs in order. bind returns a binding or throws, naming the first
 * missing ID. getRoot returns the root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;

public final class BuyVipDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ImageView ivVipX;

  private BuyVipDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVip,
      @NonNull ImageView ivVipX) {
    this.rootView = rootView;
    this.ivVip = ivVip;
    this.ivVipX = ivVipX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the dialog content starts detached.
   */
  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuyVipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes only layout parameters here. The addView below attaches the root and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyVipDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The first failed lookup leaves the block with id set to it. If iv_vip is missing, iv_vip_x
    // is never looked up and iv_vip is named.
    missingId: {
      id = R.id.iv_vip;
      ImageView ivVip = rootView.findViewById(id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.iv_vip_x;
      ImageView ivVipX = rootView.findViewById(id);
      if (ivVipX == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, or the cast throws.
      return new BuyVipDialogBinding((LinearLayout) rootView, ivVip, ivVipX);
    }
    // Reached only by a break, so id is always the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
