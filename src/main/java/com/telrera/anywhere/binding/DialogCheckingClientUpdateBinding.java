/*
 * Binds the progress bar and label of the dialog_checking_client_update layout, under a
 * LinearLayout root. The inflate overloads inflate the layout and call bind, which requires both
 * ids to be present and stops at the first one missing. pbLoading is typed as the project's
 * VerticalProgressBar, so the view under pb_loading must be that class or a subclass of it.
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
import com.telrera.anywhere.view.VerticalProgressBar;

public final class DialogCheckingClientUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The result of findViewById is cast to VerticalProgressBar on assignment, so any other widget
   * under pb_loading fails bind with ClassCastException.
   */
  @NonNull
  public final VerticalProgressBar pbLoading;

  @NonNull
  public final TextView tvLoading;

  private DialogCheckingClientUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalProgressBar pbLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.pbLoading = pbLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckingClientUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckingClientUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if one is given, only shapes the layout params; addView attaches the root, and
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_checking_client_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckingClientUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run pb_loading first and then tv_loading, so if both are absent, the exception
    // names pb_loading.
    missingId: {
      id = R.id.pb_loading;
      VerticalProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = rootView.findViewById(id);
      if (tvLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogCheckingClientUpdateBinding((LinearLayout) rootView, pbLoading, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
