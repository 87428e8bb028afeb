/*
 * Wraps the view tree inflated from R.layout.activity_fragment_multiapp and keeps direct
 * references to its RelativeLayout root and seven child views. Callers either call inflate, which
 * inflates the layout and hands the new tree to bind, or call bind on a tree they already hold.
 * bind looks up each child by ID once, so no further searches are made after construction and the
 * public fields stay fixed for the life of the binding.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class FragmentMultiAppBinding implements ViewBinding {
  /**
   * The same object the layout inflated as its outermost view. bind casts it, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final RelativeLayout bottomAreaAdd;

  @NonNull
  public final ImageView imEmpty;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView multiplyApp;

  @NonNull
  public final PtrFrameLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlEmpty;

  private FragmentMultiAppBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImg,
      @NonNull RelativeLayout bottomAreaAdd, @NonNull ImageView imEmpty,
      @NonNull LinearLayout llContent, @NonNull RecyclerView multiplyApp,
      @NonNull PtrFrameLayout refreshLayout, @NonNull RelativeLayout rlEmpty) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.bottomAreaAdd = bottomAreaAdd;
    this.imEmpty = imEmpty;
    this.llContent = llContent;
    this.multiplyApp = multiplyApp;
    this.refreshLayout = refreshLayout;
    this.rlEmpty = rlEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMultiAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMultiAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout parameters.
    // Attaching is done separately below, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_fragment_multiapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMultiAppBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. The order below decides which ID is reported when
    // several views are missing.
    missingId: {
      id = R.id.add_img;
      ImageView addImg = rootView.findViewById(id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.bottom_area_add;
      RelativeLayout bottomAreaAdd = rootView.findViewById(id);
      if (bottomAreaAdd == null) {
        break missingId;
      }

      id = R.id.im_empty;
      ImageView imEmpty = rootView.findViewById(id);
      if (imEmpty == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.multiply_app;
      RecyclerView multiplyApp = rootView.findViewById(id);
      if (multiplyApp == null) {
        break missingId;
      }

      id = R.id.refrshlayout;
      PtrFrameLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      return new FragmentMultiAppBinding((RelativeLayout) rootView, addImg, bottomAreaAdd, imEmpty,
          llContent, multiplyApp, refreshLayout, rlEmpty);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing add_img
    // view is reported by that entry name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
