/*
 * Lets the user edit the movement plan for one app and user. The plan covers vehicle type, speed,
 * traffic wait, route preference, finish behaviour, two check flags, map provider and an ordered
 * list of points. initData loads the stored plan (or a fresh one), clones it into editingPlan and
 * copies its fields into the widgets. Listeners then track the user's choices in the mode fields,
 * and collectPlan writes everything back into editingPlan when leaving. Points come from choice
 * activities launched through AddLineModeDialog, and their results are merged in onActivityResult.
 * Back saves only after a prompt, and only when editingPlan no longer equals originalPlan.
 */
package com.telrera.anywhere.page.activity.move;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.adapter.MoveDetailAdapter;
import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.database.MoveInfoDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.dialog.AddLineModeDialog;
import com.telrera.anywhere.dialog2.MessageDialog;
import com.telrera.anywhere.map.MapProvider;

import java.util.ArrayList;

public class MoveSettingActivity extends TXBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Every activity started by ChoiceHandler uses this request code.
	 */
	public static final int REQUEST_CHOOSE = 11;
	public static final int RESULT_POINT = 21;
	public static final int RESULT_POINTS = 22;

	public static final String EXTRA_BEAN = "bean";
	public static final String EXTRA_POINT_BEAN = "add_point_bean";
	public static final String EXTRA_POINT_POSITION = "add_point_position";
	public static final String EXTRA_POINT_BEAN_ARRAY = "add_point_bean_array";


	private ImageButton backButton;
	private ListView moveList;

	private MoveDetailAdapter pointAdapter;


	/**
	 * originalPlan is the stored snapshot and editingPlan is its clone; their equality decides
	 * whether leaving asks about saving.
	 */
	private MovePlan originalPlan;
	private MovePlan editingPlan;
	/**
	 * Built in initData as userId + "-" + packageName, so user 0 with package "com.x" gives
	 * "0-com.x".
	 */
	private String planKey;
	private String packageName;
	private String appName;
	private int userId;


	private TextView speedText;
	private SeekBar speedBar;
	private TextView trafficText;

	private SeekBar trafficBar;
	private RadioGroup finishGroup;
	private RadioGroup planGroup;
	private RadioGroup vehicleGroup;
	private CheckBox nodeCheck;
	private CheckBox endCheck;

	private LinearLayout planLayout;

	private MessageDialog confirmDialog;
	private MessageDialog saveExitDialog;
	private AddLineModeDialog choiceDialog;
	private Button rightButton;
	private ChoiceHandler choiceHandler;
	/**
	 * Codes are 0 stop, 1 loop, 2 stay; planMode uses 0 short, 1 jam, 2 time; vehicleMode uses 0
	 * walk, 1 car, 2 plane.
	 */
	private int finishMode;
	private int planMode;
	private int vehicleMode;

	//地图类型
	private MapProvider mapType;

	private TextView titleText;


	/**
	 * Switching vehicle resets the speed bar to a preset, calling setSpeedMax first so the preset
	 * fits the new range; the plan layout shows only for car.
	 */
	private class VehicleChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		@SuppressLint("NonConstantResourceId")
		public void onCheckedChanged(RadioGroup radioGroup, int id) {
			switch (id) {
				case R.id.rb_vehicle_walk:
					vehicleMode = 0;
					hidePlanLayout();
					setSpeedMax();
					// A walk preset of 5 sits in the range 0..30.
					speedBar.setProgress(5);
					break;
				case R.id.rb_vehicle_car:
					vehicleMode = 1;
					showPlanLayout();
					setSpeedMax();
					// Car progress 50 displays and saves as speed 60, because car speed is
					// progress + 10.
					speedBar.setProgress(50);
					break;
				case R.id.rb_vehicle_plane:
					vehicleMode = 2;
					hidePlanLayout();
					setSpeedMax();
					speedBar.setProgress(1);
					break;
			}
			// Needed because onProgressChanged ignores changes that do not come from the user.
			updateSpeedText(speedBar.getProgress());
		}
	}

	private void bindListeners() {
		vehicleGroup.setOnCheckedChangeListener(new VehicleChangeListener());
		finishGroup.setOnCheckedChangeListener(this);
		planGroup.setOnCheckedChangeListener(this);
		speedBar.setOnSeekBarChangeListener(this);
		trafficBar.setOnSeekBarChangeListener(this);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}


	/**
	 * Packs the two boxes as bit values, node = 1 and end = 2, so both checked gives 3;
	 * selectTrafficChecks decodes the same values.
	 */
	private int getCheckFlags() {
		boolean n = nodeCheck.isChecked();
		boolean e = endCheck.isChecked();
		if (n && e) return 3;
		if (!n && e) return 2;
		if (n) return 1;
		return 0;
	}

	/**
	 * Car maps progress 0..140 onto speed 10..150, for example 50 to 60; walk and plane raise a
	 * progress of 0 to 1, so speed is never 0.
	 */
	private int getSpeed() {
		int speed = speedBar.getProgress();
		switch (vehicleMode) {
			case 1:
				speed += 10;
				break;
			case 2:
				if (speed <= 0) {
					speed = 1;
				}
				break;
			case 0:
				if (speed <= 0) {
					speed = 1;
				}
				break;
			default:
				break;
		}
		return speed;
	}

	private int getTrafficTime() {
		return trafficBar.getProgress();
	}

	private void checkVehicleMode() {
		switch (vehicleMode) {
			case 0:
				vehicleGroup.check(R.id.rb_vehicle_walk);
				break;
			case 1:
				vehicleGroup.check(R.id.rb_vehicle_car);
				break;
			case 2:
				vehicleGroup.check(R.id.rb_vehicle_plane);
				break;
		}
	}

	/**
	 * Must run before speedBar.setProgress, or the progress is clipped to the previous maximum.
	 */
	private void setSpeedMax() {
		switch (vehicleMode) {
			case 0:
				speedBar.setMax(30);
				break;
			case 1:
				speedBar.setMax(140);
				break;
			case 2:
				speedBar.setMax(1200);
				break;
		}
	}

	private void checkFinishMode() {
		switch (finishMode) {
			case m.FINISH_STAY:
				finishGroup.check(R.id.rb_finish_stay);
				break;
			case m.FINISH_STOP:
				finishGroup.check(R.id.rb_finish_stop);
				break;
			case m.FINISH_LOOP:
				finishGroup.check(R.id.rb_finish_loop);
				break;
		}
	}

	private void checkPlanMode() {
		switch (planMode) {
			case 0:
				planGroup.check(R.id.rb_plan_short);
				break;
			case 2:
				planGroup.check(R.id.rb_plan_time);
				break;
			case 1:
				planGroup.check(R.id.rb_plan_jam);
				break;
		}
	}

	private void setupAdapter(ArrayList<MovePositionBean> beanArrayList) {
		pointAdapter = new MoveDetailAdapter(this, beanArrayList);
		moveList.setAdapter(pointAdapter);
		moveList.setOnItemClickListener(this);
	}

	/**
	 * Clears cached move data for the key, then replaces the stored rows: it deletes by
	 * editingPlan.name, which collectPlan has set to planKey, and inserts the plan. Every acquire
	 * is paired with a release.
	 */
	private void savePlan() {
		MoveActivity.deleteMoveData(planKey);
		SQLiteDatabase db = DatabaseManager.acquire();
		MoveInfoDao.deletePlan(db, editingPlan.name);
		MoveInfoDao.insertPlan(db, editingPlan);
		DatabaseManager.release(db);
	}

	/**
	 * originalPlan stays null when nothing is stored; initData then creates a fresh plan.
	 */
	public void loadPlanFromDb() {
		SQLiteDatabase db = DatabaseManager.acquire();
		originalPlan = MoveInfoDao.queryPlanWithPoints(db, planKey);
		DatabaseManager.release(db);
	}

	/**
	 * Stores the widgets' values in the plan: speed, planMode, finishMode, vehicleMode, traffic
	 * time, the check flags, and the map id, with 0 meaning none. It must run before comparing
	 * plans.
	 */
	private void collectPlan() {
		editingPlan.name = planKey;
		editingPlan.speed = getSpeed();
		editingPlan.planMode = planMode;
		editingPlan.finishMode = finishMode;
		editingPlan.vehicleMode = vehicleMode;
		editingPlan.trafficTime = getTrafficTime();
		editingPlan.checkFlags = getCheckFlags();
		editingPlan.mapId = mapType == null ? 0 : mapType.getId();
		// The adapter's own list is assigned, not a copy made here.
		editingPlan.moves = pointAdapter.getPositions();
	}


	/**
	 * An id of 0 leaves mapType null, and collectPlan turns that back into 0.
	 */
	private void loadMapType() {
		int type = originalPlan.mapId;
		if (type != 0) {
			mapType = MapProvider.fromId(type);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, handling RESULT_POINTS (a list of points) and RESULT_POINT
		// (one point); any other code, including cancel, returns without refreshing the list.
		switch (resultCode) {
			case RESULT_POINTS: {
				ArrayList<MovePositionBean> points;
				// The whole returned list is appended after the existing points.
				points = data.getParcelableArrayListExtra(EXTRA_BEAN);
				pointAdapter.getPositions().addAll(points);
				break;
			}
			case RESULT_POINT: {
				MovePositionBean p = data.getParcelableExtra(EXTRA_BEAN);
				// A position of -1 means the point is new and is appended.
				int position = data.getIntExtra(EXTRA_POINT_POSITION, -1);
				if (position != -1) {
					// Only latitude, longitude and name are copied onto the existing bean, so its
					// other fields are kept.
					MovePositionBean bean = pointAdapter.getPositions().get(position);
					bean.latitude = p.latitude;
					bean.longitude = p.longitude;
					bean.name = p.name;
				} else {
					pointAdapter.getPositions().add(p);
				}
				break;
			}
			default:
				return;
		}
		pointAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		collectPlan();
		// An unchanged plan exits at once, with no prompt.
		if (editingPlan.equals(originalPlan)) {
			super.onBackPressed();
			return;
		}
		// With zero or one point, the only choice offered is to leave without saving, since the
		// message says at least two positions are needed.
		if (pointAdapter.getCount() <= 1) {
			showConfirmExitDialog();
		} else {
			showExitConfirm();
		}
	}

	/**
	 * Used when no points exist yet, so the first chooser always opens with this fixed provider.
	 */
	private void showBaiDuChoiceDialog(boolean hideRouter, Intent intent) {
		mapType = MapProvider.BaiDu;
		showChoiceDialog(hideRouter, intent);
	}


	private void showConfirmExitDialog() {
		// Built once and then reused on later back presses.
		if (confirmDialog == null) {
			confirmDialog = new MessageDialog.Builder(this).setTitle("确认退出").setMessage("数据生效至少需要两个位置").setNegativeButton(
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}
			).setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					finish();
				}
			}).create();
		}
		confirmDialog.show();
	}

	/**
	 * checkFlags values outside 0..3 leave both boxes as they are.
	 */
	private void selectTrafficChecks() {
		switch (editingPlan.checkFlags) {
			case 0:
				nodeCheck.setChecked(false);
				endCheck.setChecked(false);
				break;
			case 1:
				nodeCheck.setChecked(true);
				endCheck.setChecked(false);
				break;
			case 2:
				nodeCheck.setChecked(false);
				endCheck.setChecked(true);
				break;
			case 3:
				nodeCheck.setChecked(true);
				endCheck.setChecked(true);
				break;
		}
	}

	private void showPlanLayout() {
		if (planLayout.getVisibility() == View.GONE) {
			planLayout.setVisibility(View.VISIBLE);
		}
	}

	private void hidePlanLayout() {
		if (planLayout.getVisibility() == View.VISIBLE) {
			planLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by finishGroup and planGroup; their button ids differ, so one switch serves both.
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id) {
		switch (id) {
			case R.id.rb_finish_loop:
				finishMode = m.FINISH_LOOP;
				break;
			case R.id.rb_finish_stay:
				finishMode = m.FINISH_STAY;
				break;
			case R.id.rb_finish_stop:
				finishMode = m.FINISH_STOP;
				break;
			case R.id.rb_plan_jam:
				planMode = 1;
				break;
			case R.id.rb_plan_short:
				planMode = 0;
				break;
			case R.id.rb_plan_time:
				planMode = 2;
				break;
		}
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View view) {
		// Passes the current points to the chooser; with an empty list the extra is left out.
		switch (view.getId()) {
			case R.id.btn_right:
				Intent intent = new Intent();
				if (pointAdapter.getCount() != 0) {
					intent.putExtra(MoveSettingActivity.EXTRA_POINT_BEAN_ARRAY, pointAdapter.getPositions());
				}
				startChoose(intent);
				break;
			case R.id.imgBtn_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		setContentView(getLayoutId());
		bindViews();
		initData();
	}


	/**
	 * Shows the raw progress with no offset, matching getTrafficTime.
	 */
	private void updateTrafficText(int progress) {
		StringBuilder sb = new StringBuilder();
		sb.append(getText(R.string.move_traffic));
		sb.append(progress);
		sb.append(getText(R.string.move_traffic_unit));
		trafficText.setText(sb);
	}

	/**
	 * Restores the widgets from the plan in a set order: vehicle first, then the speed range, then
	 * the progress values.
	 */
	private void loadPlan(ArrayList<MovePositionBean> beanArrayList) {
		try {
			editingPlan = originalPlan.clone();
		} catch (CloneNotSupportedException e) {
			// 克隆失败时直接使用原对象
			editingPlan = originalPlan;
		}
		vehicleMode = editingPlan.vehicleMode;
		checkVehicleMode();
		// planMode is restored only for car; otherwise it stays 0.
		if (vehicleMode == 1) {
			showPlanLayout();
			planMode = editingPlan.planMode;
			checkPlanMode();
		}
		setSpeedMax();
		finishMode = editingPlan.finishMode;
		checkFinishMode();
		// Undoes the car offset, so a stored 60 becomes progress 50.
		speedBar.setProgress(vehicleMode == 1 ? editingPlan.speed - 10 : editingPlan.speed);
		trafficBar.setProgress(editingPlan.trafficTime);
		updateSpeedText(speedBar.getProgress());
		updateTrafficText(trafficBar.getProgress());
		selectTrafficChecks();
		// The plan's points are copied into the list that setupAdapter later hands to the adapter.
		beanArrayList.addAll(editingPlan.moves);
	}

	/**
	 * Applies the same offset and clamp as getSpeed, so the label matches the value that gets
	 * saved.
	 */
	private void updateSpeedText(int progress) {
		StringBuilder sb;
		switch (vehicleMode) {
			case 0:
				if (progress <= 0) {
					progress = 1;
				}
				sb = new StringBuilder();
				sb.append(getText(R.string.move_speed));
				sb.append(progress);
				sb.append(getText(R.string.move_speed_unit));
				speedText.setText(sb);
				break;
			case 1:
				sb = new StringBuilder();
				sb.append(getText(R.string.move_speed));
				sb.append(progress + 10);
				sb.append(getText(R.string.move_speed_unit));
				speedText.setText(sb);
				break;
			case 2:
				if (progress <= 0) {
					progress = 1;
				}
				sb = new StringBuilder();
				sb.append(getText(R.string.move_speed));
				sb.append(progress);
				sb.append(getText(R.string.move_speed_unit));
				speedText.setText(sb);
				break;
			default:
				break;
		}
	}

	@SuppressLint("NonConstantResourceId")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes made in code are skipped; those callers refresh the text themselves.
		if (!fromUser) {
			return;
		}
		switch (seekBar.getId()) {
			case R.id.sb_speed:
				updateSpeedText(progress);
				break;
			case R.id.sb_traffic_time:
				updateTrafficText(progress);
				break;
			default:
				break;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Editing an existing point sends its index and bean, and hides the route option in the
	 * dialog.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// 点击列表项，修改点并重新选择
		Intent intent = new Intent(this, MoveSettingsMapChoiceActivity.class);

		intent.putExtra("map_type", mapType);
		// 传递点和位置信息
		intent.putExtra(EXTRA_POINT_POSITION, position);
		intent.putExtra(EXTRA_POINT_BEAN, (MovePositionBean) adapterView.getAdapter().getItem(position));
		intent.putExtra(MoveSettingActivity.EXTRA_POINT_BEAN_ARRAY, pointAdapter.getPositions());

		showChoiceDialog(true, intent);
	}

	protected int getLayoutId() {
		return R.layout.activity_move_setting;
	}

	protected void initData() {
		planKey = getIntent().getStringExtra("packageName");
		this.packageName = planKey;
		this.userId = getIntent().getIntExtra("userId", 0);
		// The key is built after packageName has been stored on its own.
		planKey = userId + "-" + planKey;
		appName = getIntent().getStringExtra("appName");

		//appName 只显示前8个字

		if (appName != null && appName.length() > 8){
			appName = appName.substring(0, 8);
		}

		titleText.setText("路线配置-" + appName);
		ArrayList<MovePositionBean> beanArrayList = new ArrayList<>();
		loadPlanFromDb();
		if (originalPlan == null) {
			// With no stored plan, a fresh MovePlan carrying the key supplies the default values.
			originalPlan = new MovePlan();
			originalPlan.name = planKey;
		}
		loadPlan(beanArrayList);
		// Listeners are bound after loadPlan, so restoring the radio buttons does not trigger the
		// vehicle presets and overwrite the loaded speed.
		bindListeners();
		setupAdapter(beanArrayList);
		// Runs after originalPlan is certain to be non-null.
		loadMapType();
	}

	protected void bindViews() {
		backButton = findViewById(R.id.imgBtn_back);
		moveList = findViewById(R.id.lv_move);
		speedText = findViewById(R.id.tv_speed);
		speedBar = findViewById(R.id.sb_speed);
		trafficText = findViewById(R.id.tv_traffic_time);
		trafficBar = findViewById(R.id.sb_traffic_time);
		finishGroup = findViewById(R.id.rg_move_finish);
		planGroup = findViewById(R.id.rg_move_plan);
		vehicleGroup = findViewById(R.id.rg_move_vehicle);
		planLayout = findViewById(R.id.ll_plan);
		nodeCheck = findViewById(R.id.cb_node);
		endCheck = findViewById(R.id.cb_end);
		rightButton = findViewById(R.id.btn_right);
		titleText = findViewById(R.id.tv_title);
	}

	/**
	 * An empty list sets a default map provider first; both paths show the route option.
	 */
	private void startChoose(@NonNull Intent intent) {
		if (pointAdapter.getCount() == 0) {
			showBaiDuChoiceDialog(false, intent);
		} else {
			showChoiceDialog(false, intent);
		}
	}

	/**
	 * One handler is reused; setIntent swaps in the latest intent, so the chosen option starts
	 * with the current extras.
	 */
	private void showChoiceDialog(boolean hideRouter, @NonNull Intent intent) {
		if (choiceDialog == null) {
			choiceDialog = new AddLineModeDialog(this);
			choiceHandler = new ChoiceHandler();
			choiceDialog.setListener(choiceHandler);
		}
		choiceHandler.setIntent(intent);
		choiceDialog.setRouteVisibility(hideRouter ? View.GONE : View.VISIBLE);
		choiceDialog.show();
	}

	private void showExitConfirm() {
		if (saveExitDialog == null) {
			saveExitDialog = new MessageDialog.Builder(this).setMessage("是否保存并退出？").setNegativeButton("直接退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}
			).setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					savePlan();
					dialog.dismiss();
					// RESULT_PLAN_CHANGED tells the caller that the plan was saved.
					setResult(MoveActivity.RESULT_PLAN_CHANGED);
					finish();
				}
			}).setCancelable(true).create();
		}
		saveExitDialog.show();
	}

	/**
	 * Each option points the same intent at a different activity and starts it with
	 * REQUEST_CHOOSE; setIntent must be called before the dialog is shown.
	 */
	private class ChoiceHandler implements AddLineModeDialog.AddLineModeListener {

		private Intent intent;

		@Override
		public void onMapChoice() {
			startMapChoice();
		}

		private void startMapChoice() {
			intent.setClass(MoveSettingActivity.this, MoveSettingsMapChoiceActivity.class);

			// mapType may still be null here when no provider has been set.
			intent.putExtra("map_type", mapType);
			startActivityForResult(intent, REQUEST_CHOOSE);
		}

		@Override
		public void onRouteCollection() {
			intent.setClass(MoveSettingActivity.this, MoveSettingsRouteCollectionActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE);
		}

		public void setIntent(Intent intent) {
			this.intent = intent;
		}

		@Override
		public void onPointCollection() {
			intent.setClass(MoveSettingActivity.this, MoveSettingsPointCollectionActivity.class);
			startActivityForResult(intent, REQUEST_CHOOSE);
		}
	}

}
