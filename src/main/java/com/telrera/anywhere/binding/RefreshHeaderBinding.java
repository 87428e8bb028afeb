/*
 * Binds R.layout.refresh_header: inflate builds the tree, and bind checks for an ImageView under
 * R.id.imgBtn_back and a TextView under R.id.tv_title. The constructor stores both children with
 * the root. The root is kept twice, as the private rootView and as the public contentLayout, and
 * both refer to the same LinearLayout object.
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
 * A view binding class for the view <code>refresh_header.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>android.widget.ImageView</code> with ID <code>R.id.imgBtn_back</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_title</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed publicly. It comes from the root by cast rather than by ID
   * lookup, so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  private RefreshHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull ImageView backButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned. Attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if both children exist.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // Lookup order decides the reported ID: when both children are absent, R.id.imgBtn_back is
      // the one named.
      id = R.id.imgBtn_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same reference here.
      return new RefreshHeaderBinding((LinearLayout) rootView, contentLayout, backButton,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
