/*
 * Binds the finish button, the progress bar and two text labels of the dialog_cloud_backup layout,
 * under a LinearLayout root. The inflate overloads build the view tree and delegate to bind, which
 * resolves the ids in order and throws on the first one missing. Two fields take names that differ
 * from their ids: contentText is bound to tv_content and progressText to tv_progress.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class DialogCloudBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final ProgressBar pbRunning;

  /**
   * Filled from R.id.tv_content, not from an id matching the field name.
   */
  @NonNull
  public final TextView contentText;

  /**
   * Filled from R.id.tv_progress.
   */
  @NonNull
  public final TextView progressText;

  private DialogCloudBackupBinding(@NonNull LinearLayout rootView, @NonNull Button btnFinish,
      @NonNull ProgressBar pbRunning, @NonNull TextView contentText,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.pbRunning = pbRunning;
    this.contentText = contentText;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent and no layout params, ready for use as a dialog's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloudBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the parent passed in must not be null, because attaching happens
    // only through addView.
    View root = inflater.inflate(R.layout.dialog_cloud_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloudBackupBinding bind(@NonNull View rootView) {
    int id;
    // The checks run btn_finish, pb_running, tv_content and tv_progress in that order, and the
    // first null result picks the id that is reported.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = rootView.findViewById(id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.pb_running;
      ProgressBar pbRunning = rootView.findViewById(id);
      if (pbRunning == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView progressText = rootView.findViewById(id);
      if (progressText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the dialog layout's root is not a LinearLayout.
      return new DialogCloudBackupBinding((LinearLayout) rootView, btnFinish, pbRunning,
          contentText, progressText);
    }
    // The exception message gives the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
