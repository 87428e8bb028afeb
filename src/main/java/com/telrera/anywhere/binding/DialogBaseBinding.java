/*
 * Binds the dialog_base layout under a LinearLayout root: a title text, a content container,
 * negative and positive buttons in their own container, and two divider views. inflate builds the
 * tree and passes it to bind. bind checks seven IDs in order and throws, naming the first one
 * absent, or returns a binding whose fields are all non-null. getRoot exposes the root.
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

import com.douzhuanduokai.m.R;

public final class DialogBaseBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Both dividers are typed as plain View, so any view class carrying these IDs passes the lookup
   * without a cast failure.
   */
  @NonNull
  public final View horizontalDivider;

  @NonNull
  public final View splitVertical;

  private DialogBaseBinding(@NonNull LinearLayout rootView, @NonNull Button negativeButton,
      @NonNull Button positiveButton, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull View horizontalDivider, @NonNull View splitVertical) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.buttonLayout = buttonLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.horizontalDivider = horizontalDivider;
    this.splitVertical = splitVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. When attachToParent is true,
    // the addView below attaches the root and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Each lookup overwrites id before searching, so a break leaves id at the view that was
    // missing. If btn_positive is absent, that ID is the one reported, and the later IDs are never
    // checked.
    missingId: {
      id = R.id.btn_negative;
      Button negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Matches a view named tv_title inside this layout's own tree, since findViewById searches
      // only rootView and its descendants.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_split_horizontal;
      View horizontalDivider = rootView.findViewById(id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.view_split_vertical;
      View splitVertical = rootView.findViewById(id);
      if (splitVertical == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, or the cast throws.
      return new DialogBaseBinding((LinearLayout) rootView, negativeButton, positiveButton,
          buttonLayout, contentLayout, titleText, horizontalDivider, splitVertical);
    }
    // Only a break reaches this point, so the message always names exactly one ID: the first that
    // could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
