/*
 * Wraps the popupwindow_collection layout: a LinearLayout root with three TextViews found by
 * tv_batch_delete, tv_cloud_backup and tv_help. inflate creates the tree and hands it to bind.
 * bind resolves the three IDs and throws a NullPointerException naming the first one absent, so a
 * returned binding always has every field set.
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

public final class PopupwindowCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatchDelete;

  @NonNull
  public final TextView tvCloudBackup;

  @NonNull
  public final TextView tvHelp;

  private PopupwindowCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBatchDelete, @NonNull TextView tvCloudBackup, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.tvBatchDelete = tvBatchDelete;
    this.tvCloudBackup = tvCloudBackup;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popupwindow_collection, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps root pointing at the layout's
      // LinearLayout, which the cast in bind needs; inflating with attach true would return the
      // parent instead.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowCollectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.tv_batch_delete;
      TextView tvBatchDelete = rootView.findViewById(id);
      if (tvBatchDelete == null) {
        break missingId;
      }

      id = R.id.tv_cloud_backup;
      TextView tvCloudBackup = rootView.findViewById(id);
      if (tvCloudBackup == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = rootView.findViewById(id);
      if (tvHelp == null) {
        break missingId;
      }

      return new PopupwindowCollectionBinding((LinearLayout) rootView, tvBatchDelete, tvCloudBackup,
          tvHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
