/*
 * Binds the fragment_first layout: a ConstraintLayout root holding a Button and a TextView.
 * inflate delegates to bind, which looks up both children by id and builds the binding only if
 * both exist. Otherwise it throws a NullPointerException naming the id that was not found.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.fragment_first.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class FragmentFirstBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout, the type bind casts the inflated root to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final TextView firstTextView;

  private FragmentFirstBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonFirst,
      @NonNull TextView firstTextView) {
    this.rootView = rootView;
    this.buttonFirst = buttonFirst;
    this.firstTextView = firstTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater, so the returned view is the layout root; addView
    // below attaches it when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout at the top of this layout, or the cast at construction
   * fails.
   */
  @NonNull
  public static FragmentFirstBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_first;
      Button buttonFirst = rootView.findViewById(id);
      if (buttonFirst == null) {
        break missingId;
      }

      // The field firstTextView is filled from the textview_first id.
      id = R.id.textview_first;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so neither field can be null.
      return new FragmentFirstBinding((ConstraintLayout) rootView, buttonFirst, firstTextView);
    }
    // id still holds whichever of the two ids was searched last, which after a break is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
