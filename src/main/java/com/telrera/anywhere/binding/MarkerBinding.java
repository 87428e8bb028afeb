/*
 * Binds R.layout.view_marker, the one layout in this set whose root is a RelativeLayout. As a
 * result, getRoot returns RelativeLayout and bind casts to it. bind requires an ImageView under
 * R.id.iv_backGround and a TextView under R.id.tv_num_marker, and throws a NullPointerException
 * naming the first one missing. inflate builds the tree and always delegates to bind.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>view_marker.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.RelativeLayout#android.widget.RelativeLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>android.widget.ImageView</code> with ID <code>R.id.iv_backGround</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_num_marker</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class MarkerBinding implements ViewBinding {
  /**
   * Root of the bound tree, cast to RelativeLayout in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ImageView found by R.id.iv_backGround.
   */
  @NonNull
  public final ImageView backgroundImage;

  /**
   * TextView found by R.id.tv_num_marker.
   */
  @NonNull
  public final TextView markerNumText;

  private MarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull TextView markerNumText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.markerNumText = markerNumText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.view_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The background image is checked before the number text, so it is the one named when both
      // are missing.
      id = R.id.iv_backGround;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tv_num_marker;
      TextView markerNumText = rootView.findViewById(id);
      if (markerNumText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new MarkerBinding((RelativeLayout) rootView, backgroundImage, markerNumText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
