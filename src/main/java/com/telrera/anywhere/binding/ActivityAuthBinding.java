/*
 * Binds the activity_auth layout under a LinearLayout root: a title bar with a back button and
 * title, an input area with two EditTexts and a button, and a status area with an icon and a
 * message. inflate creates the tree. bind resolves the ten child IDs in a fixed order and builds
 * the binding only when all are present; otherwise it throws, naming the first missing ID. getRoot
 * returns the root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;

public final class ActivityAuthBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button authButton;

  @NonNull
  public final EditText authName;

  @NonNull
  public final EditText authNum;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout authLayout;

  @NonNull
  public final LinearLayout authStatusLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance comes from bind with all ten views already found.
   */
  private ActivityAuthBinding(@NonNull LinearLayout rootView, @NonNull Button authButton,
      @NonNull EditText authName, @NonNull EditText authNum, @NonNull ImageButton backButton,
      @NonNull ImageView statusIcon, @NonNull LinearLayout authLayout,
      @NonNull LinearLayout authStatusLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.authButton = authButton;
    this.authName = authName;
    this.authNum = authNum;
    this.backButton = backButton;
    this.statusIcon = statusIcon;
    this.authLayout = authLayout;
    this.authStatusLayout = authStatusLayout;
    this.titleBar = titleBar;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): a detached tree with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // All ten lookups must succeed. Their order decides only which ID is reported when several are
    // missing, because the first failure ends the block.
    missingId: {
      id = R.id.bt_auth;
      Button authButton = rootView.findViewById(id);
      if (authButton == null) {
        break missingId;
      }

      id = R.id.et_auth_name;
      EditText authName = rootView.findViewById(id);
      if (authName == null) {
        break missingId;
      }

      id = R.id.et_auth_num;
      EditText authNum = rootView.findViewById(id);
      if (authNum == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusIcon = rootView.findViewById(id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.ll_auth;
      LinearLayout authLayout = rootView.findViewById(id);
      if (authLayout == null) {
        break missingId;
      }

      id = R.id.ll_auth_status;
      LinearLayout authStatusLayout = rootView.findViewById(id);
      if (authStatusLayout == null) {
        break missingId;
      }

      // findViewById casts to the declared type on assignment. A view with this ID that is not a
      // RelativeLayout fails with ClassCastException here instead of being reported as missing.
      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout. If the layout's root is another type, this throws even
      // though all children were found.
      return new ActivityAuthBinding((LinearLayout) rootView, authButton, authName, authNum,
          backButton, statusIcon, authLayout, authStatusLayout, titleBar, messageText,
          titleText);
    }
    // getResourceName turns the numeric ID of the failed lookup into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
