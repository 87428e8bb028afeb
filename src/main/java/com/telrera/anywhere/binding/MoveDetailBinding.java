/*
 * Gives typed, non-null access to the child views of the activity_move_detail layout, whose root
 * is a LinearLayout. Callers either inflate a fresh tree, optionally adding it to a parent, or
 * pass an existing tree to bind. Both routes end in bind, which looks up ten child views by ID and
 * builds an instance only when all of them are present. The fields are final, so each one keeps
 * pointing at the view found during bind even if the hierarchy is later changed.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class MoveDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final FrameLayout flMapContent;

  /**
   * Bound from the imgBtn_back ID rather than one named after the field, so a layout edit must
   * keep that exact ID.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ToggleButton tBtnStatusChange;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvAppVehicle;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrafficTime;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private MoveDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnRight,
      @NonNull FrameLayout flMapContent, @NonNull ImageButton btnBack, @NonNull ToggleButton tBtnStatusChange,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvAppVehicle, @NonNull TextView tvSpeed,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvTrafficTime) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.flMapContent = flMapContent;
    this.btnBack = btnBack;
    this.tBtnStatusChange = tBtnStatusChange;
    this.titleBar = titleBar;
    this.tvAppVehicle = tvAppVehicle;
    this.tvSpeed = tvSpeed;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvTrafficTime = tvTrafficTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoveDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoveDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params suited to
    // that parent while leaving the add to the next step. With attachToParent true the parent must
    // be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_move_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoveDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    missingId: {
      id = R.id.btn_right;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.fl_map_content;
      FrameLayout flMapContent = rootView.findViewById(id);
      if (flMapContent == null) {
        break missingId;
      }

      id = R.id.imgBtn_back;
      ImageButton btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tBtn_status_change;
      ToggleButton tBtnStatusChange = rootView.findViewById(id);
      if (tBtnStatusChange == null) {
        break missingId;
      }

      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_app_vehicle;
      TextView tvAppVehicle = rootView.findViewById(id);
      if (tvAppVehicle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_traffic_time;
      TextView tvTrafficTime = rootView.findViewById(id);
      if (tvTrafficTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when
      // every child lookup succeeded.
      return new MoveDetailBinding((LinearLayout) rootView, btnRight, flMapContent, btnBack,
          tBtnStatusChange, titleBar, tvAppVehicle, tvSpeed, tvTime, tvTitle, tvTrafficTime);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tv_speed is
    // reported as a name ending in id/tv_speed rather than as a number. An id unknown to these
    // resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
