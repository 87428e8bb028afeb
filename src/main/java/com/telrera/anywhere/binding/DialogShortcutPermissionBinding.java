/*
 * Binds R.layout.dialog_shortcutpermisson: two TextViews used as cancel and ok controls, a
 * CheckBox, and a LinearLayout under R.id.double_btn_layout, all beneath a LinearLayout root.
 * inflate builds the tree and calls bind. bind looks the views up in the order cancel, ok,
 * checkbox, layout, and throws a NullPointerException naming the first one missing.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>dialog_shortcutpermisson.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>TextView</code> with ID <code>R.id.btn_cancel</code></li>
 *     <li><code>LinearLayout</code> with ID <code>R.id.double_btn_layout</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.btn_ok</code></li>
 *     <li><code>CheckBox</code> with ID <code>R.id.cb_isShow</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class DialogShortcutPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Cancel control found by R.id.btn_cancel and typed as TextView, not Button.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Ok control found by R.id.btn_ok, also typed as TextView.
   */
  @NonNull
  public final TextView okButton;

  /**
   * CheckBox found by R.id.cb_isShow. Its checked state is read and acted on by the caller.
   */
  @NonNull
  public final CheckBox showCheckBox;

  /**
   * LinearLayout found by R.id.double_btn_layout through a lookup of its own, separate from the
   * root.
   */
  @NonNull
  public final LinearLayout doubleButtonLayout;

  private DialogShortcutPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView okButton, @NonNull CheckBox showCheckBox,
      @NonNull LinearLayout doubleButtonLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.showCheckBox = showCheckBox;
    this.doubleButtonLayout = doubleButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShortcutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShortcutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; attaching below fails with a null
    // parent.
    View root = inflater.inflate(R.layout.dialog_shortcutpermisson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShortcutPermissionBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // Lookup order here differs from the field order: double_btn_layout is checked last, so it is
    // reported only when the three controls all exist.
    missingId: {
      id = R.id.btn_cancel;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cb_isShow;
      CheckBox showCheckBox = rootView.findViewById(id);
      if (showCheckBox == null) {
        break missingId;
      }

      id = R.id.double_btn_layout;
      LinearLayout doubleButtonLayout = rootView.findViewById(id);
      if (doubleButtonLayout == null) {
        break missingId;
      }

      // The constructor takes the views in this order; the root cast throws if the root is not a
      // LinearLayout.
      return new DialogShortcutPermissionBinding((LinearLayout) rootView, cancelButton, okButton,
          showCheckBox, doubleButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
