/*
 * Shows the saved move plan for one app instance, keyed as "<userId>-<packageName>", as a
 * single-row list and keeps that row in step with live move status. onCreate binds the views,
 * reads the intent, builds the row from the database, attaches the adapter and registers for
 * EventBus notices. onStart and onStop hand the status listener to m.b(). Location callbacks and
 * notices change the adapter's items in place and then call notifyDataSetChanged. Returning from
 * the settings screen with RESULT_PLAN_CHANGED rebuilds the row, and the static helpers delete
 * per-key files and prefs entries.
 */
package com.telrera.anywhere.page.activity.move;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.Nullable;

import lib.location.move.MoveStatusCallback;
import lib.location.move.MoveStatusReceiver;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.common.BaiduMapSDKException;
import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.l;
import com.elrozo.virtual.client.j.m;
import com.elrozo.virtual.remote.vloc.TxyMoveStatus;
import com.telrera.anywhere.App;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.adapter.MoveAdapter;
import com.telrera.anywhere.bean.MapItem;
import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.type.Notice;
import com.telrera.anywhere.database.MoveInfoDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.util.AppPrefs;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.view.KeyDismissPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoveActivity extends TXBaseActivity implements View.OnClickListener, MoveStatusCallback {

    private static final String TAG = "MoveActivity";

    /**
     * Result code that makes this screen reload its move plan.
     */
    public static final int RESULT_PLAN_CHANGED = 32;
    /**
     * Request code used when opening {@link MoveSettingActivity}.
     */
    public static final int REQUEST_MOVE_SETTING = 30;
    /**
     * Whether the Baidu map SDK has already been set up in this process.
     */
    private static boolean sdkInitialized = false;


    private MoveAdapter adapter;
    private List<MapItem> appList;
    /**
     * Rebuilt by addCurrentKey to hold only appKey; an action-10 notice removes its key from this
     * list.
     */
    private ArrayList<String> keyList;
    private ImageButton backButton;
    private ImageButton addButton;
    private ListView listView;
    private int userId;
    private String packageName;
    private String appName;
    /**
     * Holds the raw package name from the intent until initFromIntent prefixes the user id; after
     * that it is compared with MapItem.key.
     */
    private String appKey;
    private int moveState;
    private KeyDismissPopupWindow popupWindow;
    private MoveStatusReceiver moveListener;
    private int selectedPosition;
    private ScheduledExecutorService executor;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_back:
                onBackPressed();
                break;

            case R.id.btn_right:
                openMoveSettings();
                break;
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_move;
    }

    /**
     * Sends the unprefixed package name, the user id and the app name; the result comes back
     * through onActivityResult under REQUEST_MOVE_SETTING.
     */
    public void openMoveSettings() {
        Intent intent = new Intent();
        intent.setClass(this, MoveSettingActivity.class);
        intent.putExtra("packageName", packageName);
        intent.putExtra("userId", userId);
        intent.putExtra("appName", appName);
        startActivityForResult(intent, REQUEST_MOVE_SETTING);
    }

    /**
     * Must run after bindViews, because initData touches addButton and initAdapter touches
     * listView.
     */
    protected void initFromIntent() {
        Intent intent = getIntent();
        appKey = intent.getStringExtra("pkgName");
        packageName = appKey;
        appName = intent.getStringExtra("appName");
        userId = intent.getIntExtra("userId", 0);
        if (appKey == null) {
            finish();
            return;
        }
        // Items are keyed by "<userId>-<packageName>"
        appKey = userId + "-" + appKey;
        initData();
        initAdapter();
        initListeners();

        // Registration comes after the adapter exists, because the notice handler reads
        // adapter.getItems().
        EventBus.getDefault().register(this);

        afterInit();
    }

    protected void bindViews() {
        backButton = findViewById(R.id.imgBtn_back);
        listView = findViewById(R.id.lv_apps);
        // The hint view is shown whenever the adapter has no rows, which happens when no plan is
        // stored for the key.
        listView.setEmptyView(findViewById(R.id.ll_empty_hint));
        addButton = findViewById(R.id.btn_right);
    }

    private void initExtraViews() {
    }

    private void initExtraData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_PLAN_CHANGED triggers a full reload.
        if (resultCode == RESULT_PLAN_CHANGED) {
            reloadData();
        }
    }

    private void initState() {
    }

    private void initAdapter() {
        // reloadData refreshes the list by refilling appList and notifying this adapter, rather
        // than creating a new adapter.
        adapter = new MoveAdapter(this, appList);
        listView.setAdapter(adapter);
    }

    private void loadCollectedFlags() {
        // The database handle is taken and released around the loop. Each item's isCollected flag
        // is set from whether its points have matching route history.
        SQLiteDatabase database = DatabaseManager.acquire();
        for (MapItem item : appList) {
            item.isCollected = RouteHistoryDao.hasMatchingPositions(database, item.points);
        }
        DatabaseManager.release(database);
    }

    /**
     * Builds at most one row. When no plan is stored, the settings screen opens at once and the
     * add button stays visible.
     */
    private void initData() {
        addCurrentKey();
        appList = new ArrayList<>();
        addAppItem();
        if (appList.isEmpty()) {
            openMoveSettings();
        } else {
            addButton.setVisibility(View.GONE);
        }
        refreshMoveStates();
        loadCollectedFlags();
    }

    private void addCurrentKey() {
        keyList = new ArrayList<>();
        keyList.add(appKey);
    }

    private void addAppItem() {
        // Requests a fresh account status when the last update is at least 60,000 ms old; for
        // example, a last time of 0 always triggers it.
        long lastTime = AccountManager.getInstance().getLastUpdateTime();
        if (System.currentTimeMillis() - lastTime >= 60 * 1000) {
            AccountManager.getInstance().requestStatus(false);
        }
        SQLiteDatabase db = DatabaseManager.acquire();
        // A null plan means nothing is stored for appKey. The early return releases the handle as
        // well, so both paths pair acquire with release.
        MovePlan planBean = MoveInfoDao.queryPlanWithPoints(db, appKey);
        if (planBean == null) {
            DatabaseManager.release(db);
            return;
        }
        MapItem appItem = new MapItem();
        appItem.key = appKey;
        // Any failure while loading the icon is ignored, and the row is then shown without an
        // icon.
        try {
            PackageManager pm = getPackageManager();
            appItem.icon = l.d().g(packageName, 0, userId).loadIcon(pm);

        } catch (Throwable ignored) {
        }

        appItem.name = appName;
        appItem.vehicleMode = planBean.vehicleMode;
        appItem.finishMode = planBean.finishMode;
        appItem.mapId = planBean.mapId;
        // A new list is built from the plan's moves. onLocationChanged later edits these point
        // objects through it by index.
        appItem.points = new ArrayList<>(planBean.moves);
        appItem.packageName = packageName;
        appItem.userId = userId;


        appList.add(appItem);

        DatabaseManager.release(db);
    }

    private void reloadData() {
        keyList.clear();
        addCurrentKey();
        appList.clear();
        addAppItem();

        // The add button is visible only while the list is empty, the same rule initData applies
        // on first load.
        updateAddButton();
        refreshMoveStates();
        loadCollectedFlags();

        adapter.notifyDataSetChanged();
    }

    private void updateAddButton() {
        if (appList.isEmpty()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // This activity is the callback, so onLocationChanged and onMoveFinished receive its
        // updates.
        moveListener = new MoveStatusReceiver(this, null);
    }

    private void afterInit() {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the call in onStop, so updates reach this screen only while it is started.
        m.b().a(moveListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        m.b().q(moveListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here keeps the popup from staying attached once the screen is no longer in
        // front.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        bindViews();
        initFromIntent();
        // The static flag limits setup to once per process. It is set before initialize, so a
        // failed initialize is only logged and is not retried. Privacy consent is given before
        // initialize, and the coordinate type is set afterward.
        if (!sdkInitialized) {
            sdkInitialized = true;
            SDKInitializer.setAgreePrivacy(getApplicationContext(), true);
            try {
                SDKInitializer.initialize(getApplicationContext());
            } catch (BaiduMapSDKException e) {
                e.printStackTrace();
            }
            SDKInitializer.setCoordType(CoordType.GCJ02);
            LocationClient.setAgreePrivacy(true);
        }
    }

    /**
     * Only items whose key equals appKey are updated. isRunning is set when the state value is
     * MODE_MOVE and g returns non-null, and isPaused is set when k's F() is 4. This method only
     * sets these flags and never clears them.
     */
    private void refreshMoveStates() {
        int status;
        for (MapItem item : appList) {
            if (!appKey.equals(item.key)) {
                continue;
            }

            status = m.b().i(packageName, String.valueOf(userId));
            if (status == m.MODE_MOVE && m.b().g(packageName, String.valueOf(userId)) != null) {
                item.isRunning = true;
                TxyMoveStatus moveStatus = m.b().k(packageName, String.valueOf(userId));
                if (moveStatus != null && moveStatus.F() == 4) {
                    item.isPaused = true;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Notice notice) {
        // Actions 11 and 12 set and clear isPaused on items whose key equals the notice's key.
        // Any other action still causes a redraw.
        switch (notice.action) {
            case 11:
                for (MapItem item : adapter.getItems()) {
                    if (item.key.equals(notice.key)) {
                        item.isPaused = true;
                    }
                }
                break;
            case 12:
                for (MapItem item : adapter.getItems()) {
                    if (item.key.equals(notice.key)) {
                        item.isPaused = false;
                    }
                }
                break;
            case 10: // 删除应用
                removeAppItem(notice);
                break;

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes only the first item whose key matches, from the adapter's own list, then updates the
     * add button to match.
     */
    private void removeAppItem(Notice notice) {
        keyList.remove(notice.key);
        Iterator<MapItem> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            MapItem item = iterator.next();
            if (item.key.equals(notice.key)) {
                iterator.remove();
                break;
            }
        }
        updateAddButton();
    }

    /**
     * The key leaves the "mdsa" set and AppPrefs only when the set exists, but its directory is
     * removed in every case.
     */
    public static void deleteMoveData(String key) {
        Set<String> set = PrefsUtil.getStringSet("mdsa", null);
        if (set != null) {
            set.remove(key);
            PrefsUtil.putStringSet("mdsa", set);

            new AppPrefs().clearData(key);
        }
        File file = new File(App.getInstance().getFilesDir() + File.separator + "move" + File.separator + key);
        if (file.exists()) {
            try {
                File[] listFiles = file.listFiles();
                // The children are deleted first because File.delete does not remove a directory
                // that still has entries. Any error in this loop is swallowed, and the directory
                // delete is still attempted.
                for (File listFile : listFiles) {
                    listFile.delete();
                }
            } catch (Throwable ignored) {
            }
            file.delete();
        }
    }

    /**
     * 清理数据
     */
    private void clearAllMoveData() {

        // Deletes the directory of every stored key. keyList is cleared only when the set exists.
        Set<String> set = PrefsUtil.getStringSet("mdsa", null);
        if (set != null) {
            for (String s : set) {
                File file = new File(App.getInstance().getFilesDir() + File.separator + "move" + File.separator + s);
                if (file.exists()) {
                    try {
                        File[] listFiles = file.listFiles();
                        for (File listFile : listFiles) {
                            listFile.delete();
                        }
                    } catch (Throwable ignored) {
                    }
                    file.delete();
                }
            }
            // The set is cleared after the loop, because removing entries from it during the
            // for-each loop would throw ConcurrentModificationException.
            set.clear();
            PrefsUtil.putStringSet("mdsa", set);

            if (keyList != null) {
                keyList.clear();
            }
        }
    }

    @Override
    public void onLocationChanged(TxyMoveStatus moveStatus) {
        for (MapItem appItem : adapter.getItems()) {
            if (appItem.key.equals(moveStatus.B())) {
                appItem.latitude = moveStatus.v();
                appItem.longitude = moveStatus.x();
                appItem.moveState = moveStatus.F();
                appItem.pointIndex = moveStatus.A();
                // A() must lie between 0 and points.size() - 1, or get throws.
                MovePositionBean point = appItem.points.get(appItem.pointIndex);
                point.stayLeft = moveStatus.D();
                point.timeToArrive = moveStatus.C();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onMoveFinished(TxyMoveStatus moveStatus) {
        // When several items match the key, the last match wins. When none match, the method
        // returns without a redraw.
        MapItem appItem = null;
        for (MapItem item : adapter.getItems()) {
            if (item.key.equals(moveStatus.B())) {
                appItem = item;
            }
        }
        if (appItem == null) {
            return;
        }
        // A value of 0 from s() clears isRunning. Any other value marks the item running and
        // moves pointIndex to the last point; for example, 5 points give 4.
        if (moveStatus.s() == 0) {
            appItem.isRunning = false;
            appItem.moveState = moveStatus.F();
        } else {
            appItem.latitude = moveStatus.v();
            appItem.longitude = moveStatus.x();
            appItem.moveState = moveStatus.F();
            appItem.isRunning = true;
            appItem.pointIndex = appItem.points.size() - 1;
        }
        adapter.notifyDataSetChanged();
    }
}
