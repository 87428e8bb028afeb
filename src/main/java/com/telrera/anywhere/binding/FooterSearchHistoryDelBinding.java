/*
 * Binds a layout whose root is itself the only view, a TextView. No child lookup is needed, so
 * bind just checks the view for null and casts it, without the id search the other bindings use.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the layout file R.layout.footer_search_history_del.
 * <p>
 * Use the static functions {@link #inflate} to inflate views using a {@link LayoutInflater}, or {@link #bind} to bind
 * a view hierarchy that's been <em>already</em> inflated; or {@link #getRoot} to simply fetch the root View.
 */
public final class FooterSearchHistoryDelBinding implements ViewBinding {
  /**
   * Points to the same object as textView, since bind passes the same view to both constructor
   * parameters.
   */
  @NonNull
  private final TextView rootView;

  /**
   * Set to the root itself, so writing text through this field changes the root view.
   */
  @NonNull
  public final TextView textView;

  private FooterSearchHistoryDelBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSearchHistoryDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSearchHistoryDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Without attachment the result is the TextView root itself; attachToParent true then adds it
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_search_history_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSearchHistoryDelBinding bind(@NonNull View rootView) {
    // This explicit check replaces the id lookups of the other bindings, so a null argument fails
    // with the message rootView instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException if the view passed in is not a TextView.
    TextView textView = (TextView) rootView;

    return new FooterSearchHistoryDelBinding((TextView) rootView, textView);
  }
}
