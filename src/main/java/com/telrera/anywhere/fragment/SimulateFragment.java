/*
 * Shows two tabs over the apps in the virtual environment: a point tab listing apps that have a
 * stored spot string, and a line tab listing the movement routes the engine runs, with progress
 * fields.
 * filterAppsByRoute splits the observed app list into point entries for pointAdapter and route
 * candidates. loadRunningRoutes turns those candidates into MapItems in moveList, the list
 * moveAdapter was built with. MoveStatusListener then edits those MapItems as status updates
 * arrive through moveStatusReceiver. That receiver is passed to m.b().a while the line tab is
 * current and visible, and to m.b().q otherwise.
 */
package com.telrera.anywhere.fragment;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.elrozo.virtual.remote.vloc.TxyMoveStatus;
import com.telrera.anywhere.adapter.MoveAdapter;
import com.telrera.anywhere.bean.MapItem;
import com.telrera.anywhere.bean.MovePlan;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.database.MoveInfoDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.ui.adapter.PointAdapter;
import com.telrera.anywhere.mock.MockLocationHelper;
import com.telrera.anywhere.app.virtual.VirtualAppRepository;
import com.telrera.anywhere.util.PrefsUtil;

import lib.location.move.MoveStatusCallback;
import lib.location.move.MoveStatusReceiver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SimulateFragment extends BaseFragment implements View.OnClickListener {

    private RadioGroup mSortOrderRadioGroup;
    private ListView listView;
    private VirtualAppRepository virtualAppRepository;

    private TextView tv_point;
    private TextView tv_line;

    private View ll_point;
    private View ll_line;

    private PointAdapter pointAdapter;
    private MoveAdapter moveAdapter;

    /**
     * Tracks which adapter the ListView is showing, so the lifecycle methods can tell whether the
     * line tab is current.
     */
    private BaseAdapter currentAdapter;
    private MoveStatusReceiver moveStatusReceiver;

    /**
     * Matches each update to MapItems by comparing status.B() with key, which loadRunningRoutes
     * sets to the route id (user id + "-" + package).
     */
    private class MoveStatusListener implements MoveStatusCallback {
        @Override
        public void onLocationChanged(TxyMoveStatus status) {
            String moveKey = status.B();
            List<MapItem> list = moveAdapter.getItems();

            // Every item with a matching key is updated, not just the first. The pointIndex from
            // the status indexes item.points directly, so it must lie within 0..points.size()-1 or
            // get throws.
            for (MapItem item : list) {
                if (item.key.equals(moveKey)) {
                    item.latitude = status.v();
                    item.longitude = status.x();
                    item.moveState = status.F();
                    item.pointIndex = status.A();

                    MovePositionBean bean = item.points.get(item.pointIndex);
                    bean.stayLeft = status.D();
                    bean.timeToArrive = status.C();
                }
            }

            // A single redraw after the loop covers all updated items.
            moveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onMoveFinished(TxyMoveStatus status) {
            MapItem finishedItem = null;
            String moveKey = status.B();
            List<MapItem> list = moveAdapter.getItems();

            // There is no break, so when several items match, the last one is the one handled.
            for (MapItem item : list) {
                if (item.key.equals(moveKey)) {
                    finishedItem = item;
                }
            }

            if (finishedItem == null) {
                return;
            }


            // 停止就直接移除,不留痕迹
            if (status.s() == 0) {
                finishedItem.isRunning = false;
                finishedItem.moveState = status.F();
                moveAdapter.getItems().remove(finishedItem);
            } else {
                // Otherwise the item stays in the list, pinned to the final reported position and
                // to its last point; with 5 points, pointIndex becomes 4.
                finishedItem.latitude = status.v();
                finishedItem.longitude = status.x();
                finishedItem.moveState = status.F();
                finishedItem.isRunning = true;
                finishedItem.pointIndex = finishedItem.points.size() - 1;
            }

            moveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This same list object is passed to MoveAdapter in initData. filterAppsByRoute clears and
     * refills it in place and then notifies moveAdapter, so the reference must not be replaced.
     */
    private List<MapItem> moveList;

    @Override
    protected void initData() {
        // The point tab starts selected, with the bold text and pointAdapter. moveAdapter is built
        // here but not shown until the line tab is tapped.
        tv_point.getPaint().setFakeBoldText(true);
        ll_point.setOnClickListener(this);
        ll_line.setOnClickListener(this);

        virtualAppRepository = new VirtualAppRepository(getActivity());
        pointAdapter = new PointAdapter(getActivity());
        listView.setAdapter(pointAdapter);
        currentAdapter = pointAdapter;

        moveList = new ArrayList<>();
        moveAdapter = new MoveAdapter(getActivity(), moveList);
        moveAdapter.setMode(1);
        // Created once. The same receiver is passed to every m.b().a and m.b().q call below, so
        // all of them refer to one object.
        moveStatusReceiver = new MoveStatusReceiver(new MoveStatusListener(), null);
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simulate, container, false);
        rootView = view;
        bindViews();
    }

    private void bindViews() {
        listView = rootView.findViewById(R.id.lv_simulate);
        tv_point = rootView.findViewById(R.id.tv_point);
        tv_line = rootView.findViewById(R.id.tv_line);

        ll_point = rootView.findViewById(R.id.ll_point);
        ll_line = rootView.findViewById(R.id.ll_line);
        listView = rootView.findViewById(R.id.lv_simulate);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Switching tabs swaps the bold text, the colors and the adapter, and records
        // currentAdapter. Leaving for the point tab passes the receiver to m.b().q; entering the
        // line tab passes it to m.b().a.
        switch (v.getId()) {
            case R.id.ll_point:
                tv_point.getPaint().setFakeBoldText(true);
                tv_line.getPaint().setFakeBoldText(false);
                tv_point.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_282828));
                tv_line.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_626262));
                listView.setAdapter(pointAdapter);
                currentAdapter = pointAdapter;
                m.b().q(moveStatusReceiver);

                break;

            case R.id.ll_line:
                tv_line.getPaint().setFakeBoldText(true);
                tv_point.getPaint().setFakeBoldText(false);
                tv_line.setTextColor(ContextCompat.getColor(getActivity(), R.color.black_282828));
                tv_point.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_626262));
                listView.setAdapter(moveAdapter);
                currentAdapter = moveAdapter;

                m.b().a(moveStatusReceiver);
                break;
        }

    }

    /**
     * Holds the last value from onHiddenChanged. onStart uses it to skip the reload and the
     * m.b().a call while the fragment is hidden.
     */
    boolean hidden;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;


        // Becoming visible reloads the app list into both tabs. The receiver calls happen only
        // when the line tab is current, matching the calls in onClick.
        if (!hidden) {
            virtualAppRepository.loadVirtualApps().done(appInfos -> filterAppsByRoute(appInfos));

            if (currentAdapter == moveAdapter) {
                m.b().a(moveStatusReceiver);
            }
        } else {
            if (currentAdapter == moveAdapter) {
                m.b().q(moveStatusReceiver);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!hidden) {
            virtualAppRepository.loadVirtualApps().done(appInfos -> filterAppsByRoute(appInfos));

            if (currentAdapter == moveAdapter) {
                m.b().a(moveStatusReceiver);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Called regardless of the current tab. onStart repeats m.b().a only for the line tab.
        m.b().q(moveStatusReceiver);
    }

    /**
     * Apps with a stored "cLA" spot never reach the route list. If m.b().g returns null for such
     * an app, MockLocationHelper.startMockFromRecord is called and the app is left out of this
     * pass. Otherwise the app joins the point tab only when m.b().i returns MODE_POINT, paired index
     * by index with its spot string. Apps without a spot become route candidates, named from the
     * same rename key that MultiAppFragment writes.
     */
    private void filterAppsByRoute(List<AppInfo> appData) {
        if (appData == null) {
            return;
        }

        List<AppInfo> pointDatas = new ArrayList<>();
        List<String> points = new ArrayList<>();

        List<AppInfo> routeCandidates = new ArrayList<>();

        for (AppInfo ai : appData) {
            String spot = PrefsUtil.getString("cLA" + ai.getPackageName() + ai.getAlias(), null);
            if (spot != null) {
                int status = m.b().i(ai.getPackageName(), ai.getAlias());
                // 没有运行情况下，打开这个页面还是需要自动续上
                if (m.b().g(ai.getPackageName(), ai.getAlias()) == null) {
                    MockLocationHelper.startMockFromRecord(ai);
                    continue;
                }

                if (status == m.MODE_POINT) {
                    ai.customName = PrefsUtil.getString("nAN" + ai.getPackageName() + ai.getAlias(), ai.getDefaultName());
                    pointDatas.add(ai);
                    points.add(spot);
                }
                continue;
            }

            ai.customName = PrefsUtil.getString("nAN" + ai.getPackageName() + ai.getAlias(), ai.getDefaultName());
            routeCandidates.add(ai);

        }
        pointAdapter.setData(pointDatas, points);

        // 添加历史遗留的轨迹数据
        moveList.clear();
        List<String> runIds = m.b().j();

        if (runIds != null && runIds.size() > 0) {
            if (routeCandidates.isEmpty()) {
                // nothing to do
            } else {
                loadRunningRoutes(runIds, routeCandidates);
            }
        }

        moveAdapter.notifyDataSetChanged();
    }

    /**
     * For each id of a run the engine keeps that has a stored plan, scans the remaining candidates
     * for the app whose user id + "-" + package equals that id; for example, package com.a of user
     * 2 matches id 2-com.a. A matched app is removed from routeCandidates and the scan stops, so
     * each app backs at most one route. Ids with no plan or no matching app are skipped. One
     * database handle serves the whole loop and is released at the end.
     */
    private void loadRunningRoutes(List<String> runIds, List<AppInfo> routeCandidates) {
        SQLiteDatabase db = DatabaseManager.acquire();

        for (String id : runIds) {
            MovePlan mp = MoveInfoDao.queryPlanWithPoints(db, id);
            if (mp == null) {
                continue;
            }

            Iterator<AppInfo> it = routeCandidates.iterator();
            while (it.hasNext()) {
                AppInfo ai = it.next();
                if (!id.equals(ai.getUserId() + "-" + ai.getPackageName())) {
                    continue;
                }


                MapItem item = new MapItem();
                item.key = id;
                item.icon = ai.getIcon();
                item.name = ai.getDisplayName();
                item.vehicleMode = mp.vehicleMode;
                item.finishMode = mp.finishMode;
                item.mapId = mp.mapId;
                // The points are copied into a new list, so later edits from MoveStatusListener do
                // not touch mp.moves.
                item.points = new ArrayList<>(mp.moves);
                item.packageName = ai.getPackageName();
                item.userId = ai.getUserId();
                item.isCollected = RouteHistoryDao.hasMatchingPositions(db, item.points);
                item.isRunning = true;

                TxyMoveStatus ms = m.b().k(ai.getPackageName(), ai.getAlias());
                // isPaused is set only when a move status exists and its F() value is 4;
                // otherwise it keeps MapItem's default.
                if (ms != null && ms.F() == 4) {
                    item.isPaused = true;
                }

                moveList.add(item);
                it.remove();

                break;
            }
        }

        DatabaseManager.release(db);
    }

}
