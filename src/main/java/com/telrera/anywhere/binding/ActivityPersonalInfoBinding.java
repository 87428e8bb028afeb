/*
 * Wraps the personal-info layout in an object holding typed, non-null references to eighteen child
 * views and its RelativeLayout root. Both inflate overloads end in bind, which looks up each child
 * by id in a fixed order and stops at the first one it cannot find. On that failure it throws with
 * the id's resource name, so it never returns a partly filled binding. Every field is final and is
 * set once by the private constructor, so callers read views through the fields instead of calling
 * findViewById again.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.activity_personal_info.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class ActivityPersonalInfoBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose narrowed return type lets callers use the
   * RelativeLayout without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPhoneVertify;

  @NonNull
  public final EditText etPhonenumber;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout rlChangePassword;

  @NonNull
  public final RelativeLayout rlPhone;

  @NonNull
  public final RelativeLayout rlPhoneVertify;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFeeDeadline;

  @NonNull
  public final TextView tvGetvertifycode;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPayAgain;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVerfifyname;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private ActivityPersonalInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etPhoneVertify, @NonNull EditText etPhonenumber,
      @NonNull ImageButton imgBtnBack, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout rlChangePassword, @NonNull RelativeLayout rlPhone,
      @NonNull RelativeLayout rlPhoneVertify, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvDel, @NonNull TextView tvEdit, @NonNull TextView tvFeeDeadline,
      @NonNull TextView tvGetvertifycode, @NonNull TextView tvLogout,
      @NonNull TextView tvPayAgain, @NonNull TextView tvRefresh, @NonNull TextView tvTitle,
      @NonNull TextView tvUsername, @NonNull TextView tvVerfifyname) {
    this.rootView = rootView;
    this.etPhoneVertify = etPhoneVertify;
    this.etPhonenumber = etPhonenumber;
    this.imgBtnBack = imgBtnBack;
    this.progressbar = progressbar;
    this.rlChangePassword = rlChangePassword;
    this.rlPhone = rlPhone;
    this.rlPhoneVertify = rlPhoneVertify;
    this.titleBar = titleBar;
    this.tvDel = tvDel;
    this.tvEdit = tvEdit;
    this.tvFeeDeadline = tvFeeDeadline;
    this.tvGetvertifycode = tvGetvertifycode;
    this.tvLogout = tvLogout;
    this.tvPayAgain = tvPayAgain;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.tvUsername = tvUsername;
    this.tvVerfifyname = tvVerfifyname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must put the returned root into a
   * window or container itself.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly;
   * passing null with true fails with a NullPointerException.
   */
  @NonNull
  public static ActivityPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for that
    // parent without attaching. Attaching separately below means root is always the layout's own
    // top view, never the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout at the top of this layout; any other type fails at the
   * cast in the return statement even when every child is found.
   */
  @NonNull
  public static ActivityPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for every failed lookup: each check breaks out while
    // id still holds the id just searched, so the code after the block knows which view was
    // absent.
    missingId: {
      // id is assigned before each lookup, not only on failure, because the error path reads it.
      // For example, if tv_del is absent, id equals R.id.tv_del on exit and the nine later views
      // are never searched.
      id = R.id.et_phone_vertify;
      EditText etPhoneVertify = rootView.findViewById(id);
      if (etPhoneVertify == null) {
        break missingId;
      }

      id = R.id.et_phonenumber;
      EditText etPhonenumber = rootView.findViewById(id);
      if (etPhonenumber == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton imgBtnBack = rootView.findViewById(id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_change_password;
      RelativeLayout rlChangePassword = rootView.findViewById(id);
      if (rlChangePassword == null) {
        break missingId;
      }

      id = R.id.rl_phone;
      RelativeLayout rlPhone = rootView.findViewById(id);
      if (rlPhone == null) {
        break missingId;
      }

      id = R.id.rl_phone_vertify;
      RelativeLayout rlPhoneVertify = rootView.findViewById(id);
      if (rlPhoneVertify == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_fee_deadline;
      TextView tvFeeDeadline = rootView.findViewById(id);
      if (tvFeeDeadline == null) {
        break missingId;
      }

      id = R.id.tv_getvertifycode;
      TextView tvGetvertifycode = rootView.findViewById(id);
      if (tvGetvertifycode == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = rootView.findViewById(id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_pay_again;
      TextView tvPayAgain = rootView.findViewById(id);
      if (tvPayAgain == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = rootView.findViewById(id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = rootView.findViewById(id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_verfifyname;
      TextView tvVerfifyname = rootView.findViewById(id);
      if (tvVerfifyname == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned views, which satisfies the constructor's
      // NonNull parameters.
      return new ActivityPersonalInfoBinding((RelativeLayout) rootView, etPhoneVertify,
          etPhonenumber, imgBtnBack, progressbar, rlChangePassword, rlPhone, rlPhoneVertify,
          titleBar, tvDel, tvEdit, tvFeeDeadline, tvGetvertifycode, tvLogout, tvPayAgain,
          tvRefresh, tvTitle, tvUsername, tvVerfifyname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, so adding that view back can expose
    // the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
