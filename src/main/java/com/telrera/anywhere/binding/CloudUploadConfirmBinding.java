/*
 * Binds R.layout.dialog_cloud_upload_confirm. inflate creates the tree and passes it to bind,
 * which finds five child views by ID and stores them, with the RelativeLayout root, in final
 * fields. A caller that already holds the inflated root can call bind directly. If any of the five
 * views is absent, no binding is made and a NullPointerException names the first missing ID.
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

public final class CloudUploadConfirmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so findViewById accepts any view class found under this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDes;

  private CloudUploadConfirmBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull LinearLayout llBottom, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.divider = divider;
    this.llBottom = llBottom;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudUploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudUploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added by addView
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cloud_upload_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudUploadConfirmBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = rootView.findViewById(id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The cast requires the root to be a
      // RelativeLayout.
      return new CloudUploadConfirmBinding((RelativeLayout) rootView, divider, llBottom, tvCancel,
          tvConfirm, tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
