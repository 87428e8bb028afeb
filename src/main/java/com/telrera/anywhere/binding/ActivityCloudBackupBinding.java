/*
 * Binds the title bar and the two clickable rows of the activity_cloud_backup layout, under a
 * LinearLayout root. The inflate overloads inflate the layout and pass it to bind, which fetches
 * the five ids in order and stops with an exception at the first one missing. imgBtn_back,
 * titleBar and tv_title are the same ids ActivityBuyVipBinding uses, so code that sets up the
 * title bar can use these fields the same way. All references are final and tied to the tree built
 * here.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ActivityCloudBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgBtnBack;

  /**
   * rlDownload and rlUpload are held as RelativeLayout, so a view of another layout class under
   * either id makes bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  private ActivityCloudBackupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgBtnBack, @NonNull RelativeLayout rlDownload,
      @NonNull RelativeLayout rlUpload, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgBtnBack = imgBtnBack;
    this.rlDownload = rlDownload;
    this.rlUpload = rlUpload;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no layout params from a parent, for use with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView does it, and parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cloud_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out with id still set to its own id. For instance, a
    // layout without rl_upload reports rl_upload, and titleBar and tv_title are not checked.
    missingId: {
      id = R.id.imgBtn_back;
      ImageButton imgBtnBack = rootView.findViewById(id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = rootView.findViewById(id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = rootView.findViewById(id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws here after all the
      // lookups succeed.
      return new ActivityCloudBackupBinding((LinearLayout) rootView, imgBtnBack, rlDownload,
          rlUpload, titleBar, tvTitle);
    }
    // getResourceName resolves the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
