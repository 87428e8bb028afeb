/*
 * Binds the single title view of R.layout.dialog_privateheader. inflate builds the tree and hands
 * its root to bind, which requires a TextView under R.id.tv_title and a LinearLayout root, and
 * throws otherwise.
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

/**
 * A view binding class for the view <code>dialog_privateheader.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>TextView</code> with ID <code>R.id.tv_title</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class PrivateHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Title TextView found by R.id.tv_title. It is non-null in every built binding, because bind
   * throws before construction when the view is missing.
   */
  @NonNull
  public final TextView titleText;

  private PrivateHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root that bind
    // casts. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_privateheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // With only one lookup, a break can only carry R.id.tv_title to the error message below.
    missingId: {
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs only after the title is found, so a root of another type fails with
      // ClassCastException, not the missing-view error.
      return new PrivateHeaderBinding((LinearLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
