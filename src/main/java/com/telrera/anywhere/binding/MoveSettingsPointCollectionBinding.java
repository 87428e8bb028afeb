/*
 * Binds R.layout.activity_move_settings_point_collection, whose tree holds a back ImageButton, a
 * ListView of points, a RelativeLayout title bar and a title TextView under a LinearLayout root.
 * inflate builds the tree and always routes through bind. bind looks up the four required views in
 * a fixed order. It either constructs the binding with all of them or throws a
 * NullPointerException naming the first one absent.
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
 * A view binding class for the view <code>activity_move_settings_point_collection.xml</code>
 * <p>
 * Contains:
 * <ul>
 *   <li>Root view: <code>android.widget.LinearLayout#android.widget.LinearLayout</code></li>
 *   <li>Views: <ol>
 *     <li><code>android.widget.ImageButton</code> with ID <code>R.id.imgBtn_back</code></li>
 *     <li><code>ListView</code> with ID <code>R.id.lv_point</code></li>
 *     <li><code>RelativeLayout</code> with ID <code>R.id.titleBar</code></li>
 *     <li><code>TextView</code> with ID <code>R.id.tv_title</code></li>
 *   </ol>
 *   </li>
 * </ul>
 */
public final class MoveSettingsPointCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Back ImageButton found by R.id.imgBtn_back; click handling is left to the caller.
   */
  @NonNull
  public final ImageButton backButton;

  /**
   * ListView found by R.id.lv_point. This binding only exposes it, so any adapter is set by the
   * caller.
   */
  @NonNull
  public final ListView pointList;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  private MoveSettingsPointCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull ListView pointList,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.pointList = pointList;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveSettingsPointCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and nothing attached, so the caller must add getRoot() to a
    // container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveSettingsPointCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent lets the inflater build layout params for it. attachToRoot false
    // still returns the layout root, which bind casts.
    View root = inflater.inflate(R.layout.activity_move_settings_point_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveSettingsPointCollectionBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    // id is assigned before each lookup, so after a break it names the view that failed. For
    // example, it holds R.id.titleBar when the first two lookups succeed and the third returns
    // null.
    missingId: {
      id = R.id.imgBtn_back;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.lv_point;
      ListView pointList = rootView.findViewById(id);
      if (pointList == null) {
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

      // Reached only when all four lookups are non-null. The cast throws if the root is not a
      // LinearLayout.
      return new MoveSettingsPointCollectionBinding((LinearLayout) rootView, backButton, pointList,
          titleBar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
