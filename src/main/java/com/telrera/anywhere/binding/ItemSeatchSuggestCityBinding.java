/*
 * Binds R.layout.item_seatch_suggest_city, whose root is itself a TextView. bind therefore does no
 * ID lookups, and textView and the private root refer to one view.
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

public final class ItemSeatchSuggestCityBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private ItemSeatchSuggestCityBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSeatchSuggestCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeatchSuggestCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_seatch_suggest_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeatchSuggestCityBinding bind(@NonNull View rootView) {
    // The only failure that names the parameter. Any view that is not a TextView fails at the cast
    // below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both constructor arguments come from this same cast, so text set through textView shows on
    // getRoot().
    TextView textView = (TextView) rootView;

    return new ItemSeatchSuggestCityBinding((TextView) rootView, textView);
  }
}
