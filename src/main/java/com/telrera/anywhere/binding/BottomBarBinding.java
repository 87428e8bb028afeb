/*
 * Binds R.layout.view_bottom_bar, a LinearLayout tree with a RadioGroup under
 * R.id.rg_change_fragment and three RadioButtons. inflate builds the tree and defers to bind. bind
 * keeps the root twice, as the private rootView and the public barLayout, which are the same
 * object. It then looks up the buttons and the group in order, throwing a NullPointerException
 * that names the first ID not found.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>view_bottom_bar.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>RadioButton</code> with ID <code>R.id.rb_map</code></li>
 *     <li><code>RadioButton</code> with ID <code>R.id.rb_mine</code></li>
 *     <li><code>RadioButton</code> with ID <code>R.id.rb_multiple</code></li>
 *     <li><code>android.widget.RadioGroup</code> with ID <code>R.id.rg_change_fragment</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class BottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Alias of rootView taken by casting the root, not by ID, so it never triggers the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout barLayout;

  @NonNull
  public final RadioButton mapButton;

  @NonNull
  public final RadioButton mineButton;

  @NonNull
  public final RadioButton multipleButton;

  /**
   * RadioGroup found by R.id.rg_change_fragment; it is looked up last, after the three buttons.
   */
  @NonNull
  public final RadioGroup changeFragmentGroup;

  private BottomBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout barLayout,
      @NonNull RadioButton mapButton, @NonNull RadioButton mineButton,
      @NonNull RadioButton multipleButton, @NonNull RadioGroup changeFragmentGroup) {
    this.rootView = rootView;
    this.barLayout = barLayout;
    this.mapButton = mapButton;
    this.mineButton = mineButton;
    this.multipleButton = multipleButton;
    this.changeFragmentGroup = changeFragmentGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root instead of parent. Attaching
    // happens below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomBarBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      LinearLayout barLayout = (LinearLayout) rootView;

      // Views are checked in the order map, mine, multiple, then the group. A layout lacking both
      // rb_mine and the group reports only R.id.rb_mine.
      id = R.id.rb_map;
      RadioButton mapButton = rootView.findViewById(id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.rb_mine;
      RadioButton mineButton = rootView.findViewById(id);
      if (mineButton == null) {
        break missingId;
      }

      id = R.id.rb_multiple;
      RadioButton multipleButton = rootView.findViewById(id);
      if (multipleButton == null) {
        break missingId;
      }

      id = R.id.rg_change_fragment;
      RadioGroup changeFragmentGroup = rootView.findViewById(id);
      if (changeFragmentGroup == null) {
        break missingId;
      }

      return new BottomBarBinding((LinearLayout) rootView, barLayout, mapButton, mineButton,
          multipleButton, changeFragmentGroup);
    }
    // The message carries the full resource name of id, which at this point is the first ID that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
