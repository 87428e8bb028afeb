/*
 * Binds R.layout.activity_move_settings_route_collection. bind requires a back ImageButton, a
 * ListView of routes, a RelativeLayout title bar and a title TextView beneath a LinearLayout root.
 * inflate creates the tree and hands it to bind. Construction happens only after every lookup
 * succeeds; otherwise a NullPointerException names the first ID that came back null.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

/**
 * A view binding class for the view <code>activity_move_settings_route_collection.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>android.widget.ImageButton</code> with ID <code>R.id.imgBtn_back</code></li>
 *     <li><code>ListView</code> with ID <code>R.id.lv_route</code></li>
 *     <li><code>RelativeLayout</code> with ID <code>R.id.titleBar</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_title</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class ActivityMoveSettingsRouteCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ImageButton found by R.id.imgBtn_back; what it does on click is set by the caller.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * ListView found by R.id.lv_route. Its adapter and item handling belong to the caller.
   */
  @NonNull
  public final ListView routeList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  private ActivityMoveSettingsRouteCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ListView routeList,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.routeList = routeList;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveSettingsRouteCollectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveSettingsRouteCollectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params fit it. attachToRoot false keeps the return value the
    // layout root, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_move_settings_route_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveSettingsRouteCollectionBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // The four lookups run back, route list, title bar, title. For example, if R.id.lv_route and
    // R.id.tv_title are both absent, id stops at R.id.lv_route and that is the name reported.
    missingId: {
      id = R.id.imgBtn_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lv_route;
      ListView routeList = rootView.findViewById(id);
      if (routeList == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // All four views are non-null here. The root cast throws ClassCastException when the layout
      // root is not a LinearLayout.
      return new ActivityMoveSettingsRouteCollectionBinding((LinearLayout) rootView, backButton,
          routeList, titleBar, titleText);
    }
    // Converts id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
