/*
 * Binds the dialog_xy layout: a LinearLayout root with two Buttons, two LinearLayouts, two
 * TextViews and two plain Views. bind searches the eight children in declaration order and builds
 * the immutable binding only if every one is present. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.dialog_xy.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class DialogXyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvXy;

  /**
   * Typed as plain View, so the layout may use any widget class for this id without the assignment
   * in bind failing; the same holds for viewSplitVertical.
   */
  @NonNull
  public final View viewSplitHorizontal;

  @NonNull
  public final View viewSplitVertical;

  private DialogXyBinding(@NonNull LinearLayout rootView, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LinearLayout llButton, @NonNull LinearLayout llContent,
      @NonNull TextView tvTitle, @NonNull TextView tvXy, @NonNull View viewSplitHorizontal,
      @NonNull View viewSplitVertical) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.llButton = llButton;
    this.llContent = llContent;
    this.tvTitle = tvTitle;
    this.tvXy = tvXy;
    this.viewSplitHorizontal = viewSplitHorizontal;
    this.viewSplitVertical = viewSplitVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogXyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogXyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root; the
    // attachToParent flag below then decides attachment, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_xy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since the final cast is applied only after all eight lookups
   * succeed.
   */
  @NonNull
  public static DialogXyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each search so that a break from the labelled block leaves it holding the
      // id that failed.
      id = R.id.btn_negative;
      Button btnNegative = rootView.findViewById(id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = rootView.findViewById(id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      // This uses the same tv_title id as the other screens' bindings; findViewById searches only
      // beneath this rootView, so sharing the id with other layouts does not clash.
      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_xy;
      TextView tvXy = rootView.findViewById(id);
      if (tvXy == null) {
        break missingId;
      }

      id = R.id.view_split_horizontal;
      View viewSplitHorizontal = rootView.findViewById(id);
      if (viewSplitHorizontal == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View viewSplitVertical = rootView.findViewById(id);
      if (viewSplitVertical == null) {
        break missingId;
      }

      // Reached only after all eight checks pass, so every constructor argument is non-null.
      return new DialogXyBinding((LinearLayout) rootView, btnNegative, btnPositive, llButton,
          llContent, tvTitle, tvXy, viewSplitHorizontal, viewSplitVertical);
    }
    // After a break, id identifies the missing view, and getResourceName gives its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
