/*
 * Binds R.layout.dialog_collection_route_detail, whose root is a LinearLayout rather than a
 * RelativeLayout, so getRoot and the cast in bind use that type. inflate creates the tree and
 * passes it to bind, which finds a divider, a FreeHeightListViewInScrollView, a
 * MaxHeightScrollView and a TextView by ID. A missing view stops the lookups at once and throws,
 * naming its ID.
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
import com.telrera.anywhere.view.FreeHeightListViewInScrollView;
import com.telrera.anywhere.view.MaxHeightScrollView;

public final class CollectionRouteDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  /**
   * findViewById returns this view as the custom type. A plain ListView under lv_detail would
   * cause a ClassCastException at the assignment rather than a null.
   */
  @NonNull
  public final FreeHeightListViewInScrollView lvDetail;

  @NonNull
  public final MaxHeightScrollView scroll;

  @NonNull
  public final TextView tvNickname;

  private CollectionRouteDetailBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull FreeHeightListViewInScrollView lvDetail, @NonNull MaxHeightScrollView scroll,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.divider = divider;
    this.lvDetail = lvDetail;
    this.scroll = scroll;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Attaching is done below only if attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_collection_route_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionRouteDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lv_detail;
      FreeHeightListViewInScrollView lvDetail = rootView.findViewById(id);
      if (lvDetail == null) {
        break missingId;
      }

      id = R.id.scroll;
      MaxHeightScrollView scroll = rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast needs the root to be a LinearLayout, or it throws
      // ClassCastException.
      return new CollectionRouteDetailBinding((LinearLayout) rootView, divider, lvDetail, scroll,
          tvNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
