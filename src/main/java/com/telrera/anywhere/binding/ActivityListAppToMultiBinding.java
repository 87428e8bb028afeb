/*
 * Binds R.layout.activity_list_app_tomulti, whose RelativeLayout root holds a ListView, a SideBar,
 * a Button, a ProgressBar, a TextView and two containers. inflate builds the tree and calls bind.
 * bind resolves each child by ID in a fixed order and returns a binding only when all seven are
 * found. Most field names differ from their IDs, so the ID each field comes from can be seen only
 * in bind.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telrera.anywhere.widgets.SideBar;
import com.umeng.cconfig.R;

public final class ActivityListAppToMultiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ListView nameListView;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under the ID sidrbar. A SideBar placed under any other ID leaves this lookup null and
   * makes bind throw.
   */
  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView tip;

  @NonNull
  public final RelativeLayout titleBar;

  private ActivityListAppToMultiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomArea, @NonNull ListView nameListView, @NonNull Button btnInstall,
      @NonNull ProgressBar progressBar, @NonNull SideBar sideBar, @NonNull TextView tip,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.nameListView = nameListView;
    this.btnInstall = btnInstall;
    this.progressBar = progressBar;
    this.sideBar = sideBar;
    this.tip = tip;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListAppToMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListAppToMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching. attachToParent then decides whether addView is
    // called, which requires parent to be non-null.
    View root = inflater.inflate(com.douzhuanduokai.m.R.layout.activity_list_app_tomulti, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListAppToMultiBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that failed, so the code after it can
    // name that view. The return inside the block is the only way out when every view is present.
    missingId: {
      id = R.id.bottom;
      LinearLayout bottomArea = rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = com.douzhuanduokai.m.R.id.name_listview;
      ListView nameListView = rootView.findViewById(id);
      if (nameListView == null) {
        break missingId;
      }

      id = com.douzhuanduokai.m.R.id.select_app_install_btn;
      Button btnInstall = rootView.findViewById(id);
      if (btnInstall == null) {
        break missingId;
      }

      id = com.douzhuanduokai.m.R.id.select_app_progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // Views of a custom class are matched by ID only. A view of another class under this ID
      // passes the null check and fails with ClassCastException at the assignment.
      id = com.douzhuanduokai.m.R.id.sidrbar;
      SideBar sideBar = rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      id = com.douzhuanduokai.m.R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = com.douzhuanduokai.m.R.id.titile;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityListAppToMultiBinding((RelativeLayout) rootView, bottomArea, nameListView,
          btnInstall, progressBar, sideBar, tip, titleBar);
    }
    // The message is built from the resource name of id. For example, a missing titile view yields
    // a message ending in that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
