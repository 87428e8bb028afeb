/*
 * Binds R.layout.dialog_register_success. bind requires an ImageView under R.id.iv_success and a
 * TextView under R.id.tv_texthint beneath a LinearLayout root, and stores them in final fields.
 * inflate is a shortcut that builds that tree first and then calls bind, so both paths share the
 * same checks.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>dialog_register_success.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>android.widget.ImageView</code> with ID <code>R.id.iv_success</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_texthint</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class DialogRegisterSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextView found by R.id.tv_texthint. It is declared before successIcon but passed after it to
   * the constructor.
   */
  @NonNull
  public final TextView hintText;

  /**
   * ImageView found by R.id.iv_success.
   */
  @NonNull
  public final ImageView successIcon;

  private DialogRegisterSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView successIcon, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.successIcon = successIcon;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRegisterSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than parent because attachToRoot is false. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_register_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRegisterSuccessBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // R.id.iv_success is checked first, so when both views are missing the error names it.
      id = R.id.iv_success;
      ImageView successIcon = rootView.findViewById(id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.tv_texthint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // Built only after both lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogRegisterSuccessBinding((LinearLayout) rootView, successIcon, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
