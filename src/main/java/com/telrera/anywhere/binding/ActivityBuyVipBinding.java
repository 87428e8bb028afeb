/*
 * Binds the eight views of the activity_buy_vip layout, rooted at a LinearLayout, into final
 * public fields. The inflate overloads create the tree and delegate to bind; bind checks the ids
 * in a fixed order and fails on the first one that is missing. The two RelativeLayout rows and the
 * two ImageView ticks come in matching Wx and Zfb pairs, which callers can toggle together.
 * titleBar and tvTitle use the same ids as ActivityCloudBackupBinding, so the title bar markup is
 * shared by layout ids only and not by type.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ActivityBuyVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final ImageView ivTickWx;

  @NonNull
  public final ImageView ivTickZfb;

  @NonNull
  public final RelativeLayout rlPayWx;

  @NonNull
  public final RelativeLayout rlPayZfb;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityBuyVipBinding(@NonNull LinearLayout rootView, @NonNull Button btnPay,
      @NonNull ImageButton imgBtnBack, @NonNull ImageView ivTickWx, @NonNull ImageView ivTickZfb,
      @NonNull RelativeLayout rlPayWx, @NonNull RelativeLayout rlPayZfb,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.imgBtnBack = imgBtnBack;
    this.ivTickWx = ivTickWx;
    this.ivTickZfb = ivTickZfb;
    this.rlPayWx = rlPayWx;
    this.rlPayZfb = rlPayZfb;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-derived layout params, which suits a call to
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the flag is applied afterwards through addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_buy_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyVipBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the id whose lookup returned null. Because the checks run in field
    // order, a layout missing both iv_tick_wx and rl_pay_zfb reports only iv_tick_wx.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton imgBtnBack = rootView.findViewById(id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_tick_wx;
      ImageView ivTickWx = rootView.findViewById(id);
      if (ivTickWx == null) {
        break missingId;
      }

      id = R.id.iv_tick_zfb;
      ImageView ivTickZfb = rootView.findViewById(id);
      if (ivTickZfb == null) {
        break missingId;
      }

      id = R.id.rl_pay_wx;
      RelativeLayout rlPayWx = rootView.findViewById(id);
      if (rlPayWx == null) {
        break missingId;
      }

      id = R.id.rl_pay_zfb;
      RelativeLayout rlPayZfb = rootView.findViewById(id);
      if (rlPayZfb == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A ClassCastException is thrown if the activity_buy_vip root is not a LinearLayout; the
      // null checks above do not cover the root's type.
      return new ActivityBuyVipBinding((LinearLayout) rootView, btnPay, imgBtnBack, ivTickWx,
          ivTickZfb, rlPayWx, rlPayZfb, titleBar, tvTitle);
    }
    // The exception message carries the resource name of that id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
