/*
 * Binds the private-app screen layout: a LinearLayout root with a RelativeLayout title bar, a back
 * ImageButton and a title TextView. Callers get an instance through inflate or bind, and bind
 * checks those three children in that order. The first one it cannot find causes a
 * NullPointerException naming its id.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.activity_privateapp.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class ActivityPrivateAppBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the type the bind cast requires of the layout's top
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityPrivateAppBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgBtnBack, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBtnBack = imgBtnBack;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself, so the returned view is the layout root;
    // attachment happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_privateapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated layout's LinearLayout root, because the return statement casts
   * it after the three lookups.
   */
  @NonNull
  public static ActivityPrivateAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment comes before its lookup so that a break leaves id pointing at the
      // missing view; for example, a missing tv_title leaves id equal to R.id.tv_title.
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

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only after all three children were found, so every field of the new binding is
      // non-null.
      return new ActivityPrivateAppBinding((LinearLayout) rootView, imgBtnBack, titleBar, tvTitle);
    }
    // The message uses the resource name rather than the number, so the log shows which view of
    // the layout was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
