/*
 * Binds the three TextViews and two plain Views of the item_move_listview layout, under a
 * LinearLayout root. The inflate overloads build the row and delegate to bind, which checks every
 * id in field order and throws with the resource name of the first one missing. viewTop and
 * viewBottom are held as base View, so any widget class is accepted under those ids; only their
 * presence is checked. tv_address is bound here as a plain TextView, while ItemMoveDetailBinding
 * binds the same id as MyTextView.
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

public final class ItemMoveListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvArrive;

  @NonNull
  public final TextView tvStop;

  /**
   * Typed as View, so this lookup cannot fail on class; it fails only if view_bottom is absent.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private ItemMoveListviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvArrive, @NonNull TextView tvStop, @NonNull View viewBottom,
      @NonNull View viewTop) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvArrive = tvArrive;
    this.tvStop = tvStop;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When the row is built for a list, passing the list as parent with attachToParent false keeps
    // the layout params and leaves attaching to the list itself.
    View root = inflater.inflate(R.layout.item_move_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveListviewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, a missing view_top gives R.id.view_top.
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_arrive;
      TextView tvArrive = rootView.findViewById(id);
      if (tvArrive == null) {
        break missingId;
      }

      id = R.id.tv_stop;
      TextView tvStop = rootView.findViewById(id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = rootView.findViewById(id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = rootView.findViewById(id);
      if (viewTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemMoveListviewBinding((LinearLayout) rootView, tvAddress, tvArrive, tvStop,
          viewBottom, viewTop);
    }
    // The message names the missing resource, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
