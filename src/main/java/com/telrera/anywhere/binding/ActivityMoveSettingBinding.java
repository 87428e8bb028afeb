/*
 * Binds the activity_move_setting layout, a LinearLayout root with 26 child views: a titleBar
 * layout, back and right buttons, three RadioGroups, nine RadioButtons, two SeekBars, two
 * CheckBoxes, five TextViews, a ListView and ll_plan. Construction always runs through bind,
 * either directly on an existing tree or after inflate. bind checks every ID in a fixed order and
 * throws on the first absent one, so every field of a returned instance is non-null. IDs such as
 * btn_right, imgBtn_back, titleBar, tv_speed, tv_title and tv_traffic_time also appear in
 * MoveDetailBinding, but each binding searches only its own root.
 */
package com.telrera.anywhere.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.douzhuanduokai.m.R;

public final class ActivityMoveSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRight;

  /**
   * CheckBoxes are not RadioButtons, so no RadioGroup makes them mutually exclusive; each one's
   * checked state changes independently.
   */
  @NonNull
  public final CheckBox cbEnd;

  @NonNull
  public final CheckBox cbNode;

  @NonNull
  public final ImageButton imgBtnBack;

  /**
   * A child LinearLayout found by ID, distinct from rootView even though both have the same type;
   * do not confuse it with getRoot().
   */
  @NonNull
  public final LinearLayout llPlan;

  /**
   * No adapter is attached by this class; callers must set one on the ListView themselves.
   */
  @NonNull
  public final ListView lvMove;

  /**
   * The nine RadioButtons are bound on their own as well as through the RadioGroups; the binding
   * does not record which button belongs to which group, since that comes only from the layout.
   */
  @NonNull
  public final RadioButton rbFinishLoop;

  @NonNull
  public final RadioButton rbFinishStay;

  @NonNull
  public final RadioButton rbFinishStop;

  @NonNull
  public final RadioButton rbPlanJam;

  @NonNull
  public final RadioButton rbPlanShort;

  @NonNull
  public final RadioButton rbPlanTime;

  @NonNull
  public final RadioButton rbVehicleCar;

  @NonNull
  public final RadioButton rbVehiclePlane;

  @NonNull
  public final RadioButton rbVehicleWalk;

  @NonNull
  public final RadioGroup rgMoveFinish;

  @NonNull
  public final RadioGroup rgMovePlan;

  @NonNull
  public final RadioGroup rgMoveVehicle;

  /**
   * The SeekBars are exposed as they are: their range, progress and listeners are whatever the
   * layout and callers set, and none is applied here.
   */
  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbTrafficTime;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvMoveFinish;

  @NonNull
  public final TextView tvMovePlan;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrafficTime;

  /**
   * Parameter order must match the argument order in bind exactly; many neighbours share a type,
   * so swapping two RadioButtons or TextViews would still compile.
   */
  private ActivityMoveSettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnRight,
      @NonNull CheckBox cbEnd, @NonNull CheckBox cbNode, @NonNull ImageButton imgBtnBack,
      @NonNull LinearLayout llPlan, @NonNull ListView lvMove, @NonNull RadioButton rbFinishLoop,
      @NonNull RadioButton rbFinishStay, @NonNull RadioButton rbFinishStop, @NonNull RadioButton rbPlanJam,
      @NonNull RadioButton rbPlanShort, @NonNull RadioButton rbPlanTime, @NonNull RadioButton rbVehicleCar,
      @NonNull RadioButton rbVehiclePlane, @NonNull RadioButton rbVehicleWalk, @NonNull RadioGroup rgMoveFinish,
      @NonNull RadioGroup rgMovePlan, @NonNull RadioGroup rgMoveVehicle, @NonNull SeekBar sbSpeed,
      @NonNull SeekBar sbTrafficTime, @NonNull RelativeLayout titleBar, @NonNull TextView tvMoveFinish,
      @NonNull TextView tvMovePlan, @NonNull TextView tvSpeed, @NonNull TextView tvTitle,
      @NonNull TextView tvTrafficTime) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.cbEnd = cbEnd;
    this.cbNode = cbNode;
    this.imgBtnBack = imgBtnBack;
    this.llPlan = llPlan;
    this.lvMove = lvMove;
    this.rbFinishLoop = rbFinishLoop;
    this.rbFinishStay = rbFinishStay;
    this.rbFinishStop = rbFinishStop;
    this.rbPlanJam = rbPlanJam;
    this.rbPlanShort = rbPlanShort;
    this.rbPlanTime = rbPlanTime;
    this.rbVehicleCar = rbVehicleCar;
    this.rbVehiclePlane = rbVehiclePlane;
    this.rbVehicleWalk = rbVehicleWalk;
    this.rgMoveFinish = rgMoveFinish;
    this.rgMovePlan = rgMovePlan;
    this.rgMoveVehicle = rgMoveVehicle;
    this.sbSpeed = sbSpeed;
    this.sbTrafficTime = sbTrafficTime;
    this.titleBar = titleBar;
    this.tvMoveFinish = tvMoveFinish;
    this.tvMovePlan = tvMovePlan;
    this.tvSpeed = tvSpeed;
    this.tvTitle = tvTitle;
    this.tvTrafficTime = tvTrafficTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoveSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand form with no parent and no attachment, so the root gets no layout params until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoveSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the layout's own root; the optional
    // parent still supplies layout params. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_move_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoveSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one leaves the block with its ID.
    int id;
    // The lookup order here decides which ID is reported when several are absent. For example, if
    // both cb_node and tv_title were missing, cb_node is checked first and is the one named.
    missingId: {
      id = R.id.btn_right;
      Button btnRight = rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cb_end;
      CheckBox cbEnd = rootView.findViewById(id);
      if (cbEnd == null) {
        break missingId;
      }

      id = R.id.cb_node;
      CheckBox cbNode = rootView.findViewById(id);
      if (cbNode == null) {
        break missingId;
      }

      // The field is imgBtnBack here but btnBack in MoveDetailBinding, though both come from the
      // imgBtn_back ID.
      id = R.id.imgBtn_back;
      ImageButton imgBtnBack = rootView.findViewById(id);
      if (imgBtnBack == null) {
        break missingId;
      }

      id = R.id.ll_plan;
      LinearLayout llPlan = rootView.findViewById(id);
      if (llPlan == null) {
        break missingId;
      }

      id = R.id.lv_move;
      ListView lvMove = rootView.findViewById(id);
      if (lvMove == null) {
        break missingId;
      }

      id = R.id.rb_finish_loop;
      RadioButton rbFinishLoop = rootView.findViewById(id);
      if (rbFinishLoop == null) {
        break missingId;
      }

      id = R.id.rb_finish_stay;
      RadioButton rbFinishStay = rootView.findViewById(id);
      if (rbFinishStay == null) {
        break missingId;
      }

      id = R.id.rb_finish_stop;
      RadioButton rbFinishStop = rootView.findViewById(id);
      if (rbFinishStop == null) {
        break missingId;
      }

      id = R.id.rb_plan_jam;
      RadioButton rbPlanJam = rootView.findViewById(id);
      if (rbPlanJam == null) {
        break missingId;
      }

      id = R.id.rb_plan_short;
      RadioButton rbPlanShort = rootView.findViewById(id);
      if (rbPlanShort == null) {
        break missingId;
      }

      id = R.id.rb_plan_time;
      RadioButton rbPlanTime = rootView.findViewById(id);
      if (rbPlanTime == null) {
        break missingId;
      }

      id = R.id.rb_vehicle_car;
      RadioButton rbVehicleCar = rootView.findViewById(id);
      if (rbVehicleCar == null) {
        break missingId;
      }

      id = R.id.rb_vehicle_plane;
      RadioButton rbVehiclePlane = rootView.findViewById(id);
      if (rbVehiclePlane == null) {
        break missingId;
      }

      id = R.id.rb_vehicle_walk;
      RadioButton rbVehicleWalk = rootView.findViewById(id);
      if (rbVehicleWalk == null) {
        break missingId;
      }

      id = R.id.rg_move_finish;
      RadioGroup rgMoveFinish = rootView.findViewById(id);
      if (rgMoveFinish == null) {
        break missingId;
      }

      id = R.id.rg_move_plan;
      RadioGroup rgMovePlan = rootView.findViewById(id);
      if (rgMovePlan == null) {
        break missingId;
      }

      id = R.id.rg_move_vehicle;
      RadioGroup rgMoveVehicle = rootView.findViewById(id);
      if (rgMoveVehicle == null) {
        break missingId;
      }

      id = R.id.sb_speed;
      SeekBar sbSpeed = rootView.findViewById(id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.sb_traffic_time;
      SeekBar sbTrafficTime = rootView.findViewById(id);
      if (sbTrafficTime == null) {
        break missingId;
      }

      // If the layout changes this view's type away from RelativeLayout, the generic findViewById
      // assignment still compiles but throws ClassCastException at this point.
      id = R.id.titleBar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_move_finish;
      TextView tvMoveFinish = rootView.findViewById(id);
      if (tvMoveFinish == null) {
        break missingId;
      }

      id = R.id.tv_move_plan;
      TextView tvMovePlan = rootView.findViewById(id);
      if (tvMovePlan == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = rootView.findViewById(id);
      if (tvSpeed == null) {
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

      // Arguments follow the constructor's parameter order. The cast to LinearLayout throws
      // ClassCastException if the root is some other view type, even after all 26 lookups succeed.
      return new ActivityMoveSettingBinding((LinearLayout) rootView, btnRight, cbEnd, cbNode,
          imgBtnBack, llPlan, lvMove, rbFinishLoop, rbFinishStay, rbFinishStop, rbPlanJam,
          rbPlanShort, rbPlanTime, rbVehicleCar, rbVehiclePlane, rbVehicleWalk, rgMoveFinish,
          rgMovePlan, rgMoveVehicle, sbSpeed, sbTrafficTime, titleBar, tvMoveFinish, tvMovePlan,
          tvSpeed, tvTitle, tvTrafficTime);
    }
    // getResourceName resolves the numeric id to its full resource name, so the message ends in
    // id/ followed by the ID's name, such as id/sb_speed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
