/*
 * Holds typed references to the views of the dialog_app_direction layout: a LinearLayout root with
 * three TextViews and two ImageViews. The inflate overloads build the view tree and pass it to
 * bind. bind looks up every child by ID and either returns a filled binding or throws, naming the
 * first ID it could not find. getRoot gives back the root.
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

import com.douzhuanduokai.m.R;

public final class DialogAppDirectionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mockLocationChoice;

  @NonNull
  public final TextView mockLocationMove;

  @NonNull
  public final TextView multiappChoice;

  @NonNull
  public final ImageView shortcut;

  @NonNull
  public final ImageView updateName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogAppDirectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mockLocationChoice, @NonNull TextView mockLocationMove,
      @NonNull TextView multiappChoice, @NonNull ImageView shortcut, @NonNull ImageView updateName) {
    this.rootView = rootView;
    this.mockLocationChoice = mockLocationChoice;
    this.mockLocationMove = mockLocationMove;
    this.multiappChoice = multiappChoice;
    this.shortcut = shortcut;
    this.updateName = updateName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens separately below, so parent must be non-null whenever attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.dialog_app_direction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppDirectionBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, with id still holding the failed ID.
    // For example, if mock_location_move is absent, the block exits with id set to it, and the
    // code after the block reports that name.
    missingId: {
      id = R.id.mock_location_choise;
      TextView mockLocationChoice = rootView.findViewById(id);
      if (mockLocationChoice == null) {
        break missingId;
      }
      id = R.id.mock_location_move;
      TextView mockLocationMove = rootView.findViewById(id);
      if (mockLocationMove == null) {
        break missingId;
      }
      id = R.id.multiapp_choice;
      TextView multiappChoice = rootView.findViewById(id);
      if (multiappChoice == null) {
        break missingId;
      }
      id = com.umeng.cconfig.R.id.shortcut;
      ImageView shortcut = rootView.findViewById(id);
      if (shortcut == null) {
        break missingId;
      }
      id = R.id.updatename;
      ImageView updateName = rootView.findViewById(id);
      if (updateName == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout. Any other type throws ClassCastException
      // even when every child was found.
      return new DialogAppDirectionBinding((LinearLayout) rootView, mockLocationChoice,
          mockLocationMove, multiappChoice, shortcut, updateName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
