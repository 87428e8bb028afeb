/*
 * Holds typed references to the ten views of the item_move layout, whose top view must be a
 * LinearLayout. Both inflate overloads build the view tree and pass it to bind, which looks up
 * each view by id and either builds the holder or throws an exception naming the first id it could
 * not find. The private constructor sets every field once, so a holder always points at one fixed
 * tree. getRoot returns the top of that tree, for use as a list item or content view.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.view.FreeHeightListViewInScrollView;

public final class ItemMoveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llDes;

  /**
   * The lookup result is cast to this project list type when it is assigned, so a view of some
   * other class under lv_detail throws ClassCastException instead of binding.
   */
  @NonNull
  public final FreeHeightListViewInScrollView lvDetail;

  @NonNull
  public final ToggleButton tBtnCollection;

  @NonNull
  public final ToggleButton tBtnStart;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLatLng;

  private ItemMoveBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnEdit, @NonNull ImageView ivIcon, @NonNull LinearLayout llDes,
      @NonNull FreeHeightListViewInScrollView lvDetail, @NonNull ToggleButton tBtnCollection,
      @NonNull ToggleButton tBtnStart, @NonNull TextView tvAppName, @NonNull TextView tvDes,
      @NonNull TextView tvLatLng) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.ivIcon = ivIcon;
    this.llDes = llDes;
    this.lvDetail = lvDetail;
    this.tBtnCollection = tBtnCollection;
    this.tBtnStart = tBtnStart;
    this.tvAppName = tvAppName;
    this.tvDes = tvDes;
    this.tvLatLng = tvLatLng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no layout params from a container, and the returned
    // root is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but the inflater
    // never attaches it; attaching is done by addView below. When attachToParent is true, parent
    // must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_move, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoveBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. For example, if btn_edit is absent, id equals R.id.btn_edit and the message names
    // it; the later lookups never run.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = rootView.findViewById(id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.lv_detail;
      FreeHeightListViewInScrollView lvDetail = rootView.findViewById(id);
      if (lvDetail == null) {
        break missingId;
      }

      id = R.id.tBtn_collection;
      ToggleButton tBtnCollection = rootView.findViewById(id);
      if (tBtnCollection == null) {
        break missingId;
      }

      id = R.id.tBtn_start;
      ToggleButton tBtnStart = rootView.findViewById(id);
      if (tBtnStart == null) {
        break missingId;
      }

      id = R.id.tv_appName;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_lat_lng;
      TextView tvLatLng = rootView.findViewById(id);
      if (tvLatLng == null) {
        break missingId;
      }

      // This cast only passes if the inflated root is a LinearLayout; otherwise ClassCastException
      // is thrown, even after every child was found.
      return new ItemMoveBinding((LinearLayout) rootView, btnDelete, btnEdit, ivIcon, llDes,
          lvDetail, tBtnCollection, tBtnStart, tvAppName, tvDes, tvLatLng);
    }
    // getResourceName turns the int id into its full resource name, so the message points to the
    // layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
