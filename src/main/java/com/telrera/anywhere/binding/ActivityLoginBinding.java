/*
 * Binds R.layout.activity_login and keeps eleven of its child views next to the RelativeLayout
 * root, including a CheckBox, two PasswordView instances and four TextViews. inflate builds the
 * tree and passes it to bind. bind finds each view once by ID, in the order of the constructor's
 * parameters, and returns a binding only when all eleven exist. Otherwise the first absent ID, in
 * that order, is reported in a NullPointerException and nothing is returned.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.widgets.PasswordView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbxRememberPassword;

  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final PasswordView passwordView;

  @NonNull
  public final PasswordView passwordViewUsername;

  /**
   * rlTitlebar and titleBar come from two separate lookups, rl_titlebar and titleBar, and each
   * must exist under its own ID.
   */
  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView forgetPasswordText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView titleText;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbxRememberPassword, @NonNull ImageView imLogo,
      @NonNull ImageButton backButton, @NonNull PasswordView passwordView,
      @NonNull PasswordView passwordViewUsername, @NonNull RelativeLayout rlTitlebar,
      @NonNull RelativeLayout titleBar, @NonNull TextView forgetPasswordText,
      @NonNull TextView loginText, @NonNull TextView registerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cbxRememberPassword = cbxRememberPassword;
    this.imLogo = imLogo;
    this.backButton = backButton;
    this.passwordView = passwordView;
    this.passwordViewUsername = passwordViewUsername;
    this.rlTitlebar = rlTitlebar;
    this.titleBar = titleBar;
    this.forgetPasswordText = forgetPasswordText;
    this.loginText = loginText;
    this.registerText = registerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind always receives the layout's own root. addView runs
    // only when attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cbx_remember_password;
      CheckBox cbxRememberPassword = rootView.findViewById(id);
      if (cbxRememberPassword == null) {
        break missingId;
      }

      id = R.id.im_logo;
      ImageView imLogo = rootView.findViewById(id);
      if (imLogo == null) {
        break missingId;
      }

      // Field names here and below differ from their IDs. For example, imgBtn_back gives
      // backButton and tv_login gives loginText.
      id = R.id.imgBtn_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.passwordView_password;
      PasswordView passwordView = rootView.findViewById(id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.passwordView_username;
      PasswordView passwordViewUsername = rootView.findViewById(id);
      if (passwordViewUsername == null) {
        break missingId;
      }

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = rootView.findViewById(id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_forget_password;
      TextView forgetPasswordText = rootView.findViewById(id);
      if (forgetPasswordText == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView loginText = rootView.findViewById(id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView registerText = rootView.findViewById(id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root cast requires a
      // RelativeLayout.
      return new ActivityLoginBinding((RelativeLayout) rootView, cbxRememberPassword, imLogo,
          backButton, passwordView, passwordViewUsername, rlTitlebar, titleBar, forgetPasswordText,
          loginText, registerText, titleText);
    }
    // id holds the ID of the failed lookup. For example, with tv_register absent the message names
    // tv_register even if tv_title is absent too, because the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
