/*
 * Binds the dialog_move_settings_add_line_mode layout, a LinearLayout root holding three TextViews
 * and one plain View, to typed fields. Both inflate overloads end in bind. bind checks the four
 * child IDs in field order and either returns a complete instance or throws, naming the first ID
 * it could not find.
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

public final class DialogMoveSettingsAddLineModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mapChoice;

  @NonNull
  public final TextView pointCollection;

  @NonNull
  public final TextView routeCollection;

  /**
   * Typed only as View, so callers can change its visibility or layout directly but must cast for
   * anything more specific.
   */
  @NonNull
  public final View viewRoute;

  private DialogMoveSettingsAddLineModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mapChoice, @NonNull TextView pointCollection, @NonNull TextView routeCollection,
      @NonNull View viewRoute) {
    this.rootView = rootView;
    this.mapChoice = mapChoice;
    this.pointCollection = pointCollection;
    this.routeCollection = routeCollection;
    this.viewRoute = viewRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMoveSettingsAddLineModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveSettingsAddLineModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own LinearLayout; inflating with
    // attach true would return the parent instead and break the cast in bind. The parent, when
    // given, only shapes the layout params here.
    View root = inflater.inflate(R.layout.dialog_move_settings_add_line_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveSettingsAddLineModeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.map_choice;
      TextView mapChoice = rootView.findViewById(id);
      if (mapChoice == null) {
        break missingId;
      }

      id = R.id.point_collection;
      TextView pointCollection = rootView.findViewById(id);
      if (pointCollection == null) {
        break missingId;
      }

      id = R.id.route_collection;
      TextView routeCollection = rootView.findViewById(id);
      if (routeCollection == null) {
        break missingId;
      }

      id = R.id.view_route;
      View viewRoute = rootView.findViewById(id);
      if (viewRoute == null) {
        break missingId;
      }

      return new DialogMoveSettingsAddLineModeBinding((LinearLayout) rootView, mapChoice,
          pointCollection, routeCollection, viewRoute);
    }
    // Reaching this line means a break fired, so id holds the first missing ID in lookup order.
    // For example, with map_choice and view_route both absent, only map_choice is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
