/*
 * Holds the views of one R.layout.item_route row. inflate creates the row and passes it to bind,
 * which collects a CollectionCheckBox, two LinearLayouts, four TextViews and two plain Views by
 * ID. The root appears twice: as the private rootView returned by getRoot and as the public rlRoot
 * field, both the same RelativeLayout. bind either returns a binding with every field set or
 * throws naming the first missing ID, so a caller never receives a binding with a null field.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.view.CollectionCheckBox;

public final class ItemRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CollectionCheckBox cbDelete;

  @NonNull
  public final LinearLayout llEnd;

  @NonNull
  public final LinearLayout llStart;

  /**
   * Not looked up by ID. It is the root view itself, so changes made through rlRoot and through
   * getRoot() act on one object.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewTop;

  private ItemRouteBinding(@NonNull RelativeLayout rootView, @NonNull CollectionCheckBox cbDelete,
      @NonNull LinearLayout llEnd, @NonNull LinearLayout llStart, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvEnd, @NonNull TextView tvNickname, @NonNull TextView tvStart,
      @NonNull TextView tvTime, @NonNull View viewBottom, @NonNull View viewTop) {
    this.rootView = rootView;
    this.cbDelete = cbDelete;
    this.llEnd = llEnd;
    this.llStart = llStart;
    this.rlRoot = rlRoot;
    this.tvEnd = tvEnd;
    this.tvNickname = tvNickname;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.viewBottom = viewBottom;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters suited to it while attachToRoot
    // stays false. The root is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cb_delete;
      CollectionCheckBox cbDelete = rootView.findViewById(id);
      if (cbDelete == null) {
        break missingId;
      }

      id = R.id.ll_end;
      LinearLayout llEnd = rootView.findViewById(id);
      if (llEnd == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = rootView.findViewById(id);
      if (llStart == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by findViewById, so id is not updated here. If
      // the root is not a RelativeLayout, a ClassCastException is thrown before the remaining
      // lookups run.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_end;
      TextView tvEnd = rootView.findViewById(id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = rootView.findViewById(id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = rootView.findViewById(id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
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

      // Nine lookups have succeeded by this point. rootView is cast a second time for the private
      // root, giving the same instance as rlRoot.
      return new ItemRouteBinding((RelativeLayout) rootView, cbDelete, llEnd, llStart, rlRoot,
          tvEnd, tvNickname, tvStart, tvTime, viewBottom, viewTop);
    }
    // id still holds the last ID tried. For example, if tv_nickname is absent, the break happens
    // right after id was set to R.id.tv_nickname, so that name is reported even when later views
    // are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
