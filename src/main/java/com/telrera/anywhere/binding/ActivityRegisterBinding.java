/*
 * Binds the registration layout: a RelativeLayout root with five EditTexts, an ImageView, an
 * ImageButton, a title-bar RelativeLayout and five TextViews. inflate always delegates to bind,
 * which searches for the thirteen children in a fixed order. bind returns a binding only when all
 * of them are present, so registration code can read input fields and set listeners through the
 * final fields without null checks. A missing child ends binding with a NullPointerException that
 * names its id, and views after it in the order are not searched.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.activity_register.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Returned by getRoot with its concrete RelativeLayout type, which is the type bind requires of
   * the layout's top view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPhoneVertify;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView imLogo;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvGetvertifycode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerfifyname;

  /**
   * Private so the only way to create a binding is through bind, after every reference has been
   * checked for null.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull EditText etPhone,
      @NonNull EditText etPhoneVertify, @NonNull EditText etUsername, @NonNull ImageView imLogo,
      @NonNull ImageButton imgBtnBack, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvGetvertifycode, @NonNull TextView tvLogin, @NonNull TextView tvRegister,
      @NonNull TextView tvTitle, @NonNull TextView tvVerfifyname) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.etPhone = etPhone;
    this.etPhoneVertify = etPhoneVertify;
    this.etUsername = etUsername;
    this.imLogo = imLogo;
    this.imgBtnBack = imgBtnBack;
    this.titleBar = titleBar;
    this.tvGetvertifycode = tvGetvertifycode;
    this.tvLogin = tvLogin;
    this.tvRegister = tvRegister;
    this.tvTitle = tvTitle;
    this.tvVerfifyname = tvVerfifyname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the parent only shapes
    // its layout params unless attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // With attachToParent true and parent null, the addView call throws a NullPointerException, so
    // callers passing true must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout; the cast before construction throws a
   * ClassCastException for any other type.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first writes its id into id, so the error path after the labelled block knows
      // which one failed. For example, if et_username is missing, id equals R.id.et_username and
      // the eight later lookups are skipped.
      id = R.id.et_password;
      EditText etPassword = rootView.findViewById(id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = rootView.findViewById(id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_phone_vertify;
      EditText etPhoneVertify = rootView.findViewById(id);
      if (etPhoneVertify == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = rootView.findViewById(id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.im_logo;
      ImageView imLogo = rootView.findViewById(id);
      if (imLogo == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton imgBtnBack = rootView.findViewById(id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_getvertifycode;
      TextView tvGetvertifycode = rootView.findViewById(id);
      if (tvGetvertifycode == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = rootView.findViewById(id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verfifyname;
      TextView tvVerfifyname = rootView.findViewById(id);
      if (tvVerfifyname == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, so the binding never holds a null view.
      return new ActivityRegisterBinding((RelativeLayout) rootView, etPassword, etPasswordConfirm,
          etPhone, etPhoneVertify, etUsername, imLogo, imgBtnBack, titleBar, tvGetvertifycode,
          tvLogin, tvRegister, tvTitle, tvVerfifyname);
    }
    // Reports only the first missing id in lookup order, as a NullPointerException carrying its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
