/*
 * Binds the dialog_move_stay_time layout, a LinearLayout root holding two NumberPickers, and
 * exposes them as hourPicker and minutePicker. inflate builds the tree and delegates to bind. bind
 * throws a NullPointerException naming np_hour or np_min if either of them is absent.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class DialogMoveStayTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from the IDs: hourPicker comes from np_hour and minutePicker from np_min.
   * No min, max or value is set here, so the ranges come from the layout or from callers.
   */
  @NonNull
  public final NumberPicker hourPicker;

  @NonNull
  public final NumberPicker minutePicker;

  private DialogMoveStayTimeBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveStayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveStayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_move_stay_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveStayTimeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.np_hour;
      NumberPicker hourPicker = rootView.findViewById(id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.np_min;
      NumberPicker minutePicker = rootView.findViewById(id);
      if (minutePicker == null) {
        break missingId;
      }

      // Reached only after both pickers were found; a root that is not a LinearLayout still fails
      // here with ClassCastException.
      return new DialogMoveStayTimeBinding((LinearLayout) rootView, hourPicker, minutePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
