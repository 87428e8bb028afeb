/*
 * Lists saved routes from route history and returns the tapped route's points as a list of
 * MovePositionBean under the key bean, with result code RESULT_POINTS rather than the single-point
 * RESULT_POINT. Loading, the empty-list label and the back button follow the same pattern as the
 * saved-point picker, and nothing from the incoming intent is read.
 */
package com.telrera.anywhere.page.activity.move;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.adapter.CollectionRouteAdapter;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class MoveSettingsRouteCollectionActivity extends TXBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleView;
    private ListView routeListView;

    private void loadRoutes() {
        SQLiteDatabase db = DatabaseManager.acquire();
        // The connection is released straight after the query, so the adapter works only on the
        // returned list.
        List<CollectionRoute> routes = RouteHistoryDao.queryRecords(db, null, null);
        DatabaseManager.release(db);

        CollectionRouteAdapter adapter = new CollectionRouteAdapter(this, routes, false);
        routeListView.setAdapter(adapter);
        routeListView.setOnItemClickListener(this);

        // An empty result gets a grey label reading 无收藏路线, added to the list's parent; the
        // getEmptyView check keeps it from being added twice.
        if (routes.isEmpty() && routeListView.getEmptyView() == null) {
            TextView emptyTextView = new TextView(this);
            emptyTextView.setText("无收藏路线");
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setPadding(0, 100, 0, 0);
            emptyTextView.setTextSize(16);
            emptyTextView.setTextColor(Color.GRAY);
            ((ViewGroup) routeListView.getParent()).addView(emptyTextView);
            routeListView.setEmptyView(emptyTextView);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_move_settings_route_collection;
    }

    /**
     * titleView is set in findViews, which onCreate calls first.
     */
    protected void initData() {
        titleView.setText("收藏选路线");
        bindBack();
        loadRoutes();
    }

    private void bindBack() {
        findViewById(R.id.imgBtn_back).setOnClickListener(this);
    }

    protected void findViews() {
        titleView = findViewById(R.id.tv_title);
        routeListView = findViewById(R.id.lv_route);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_back) onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViews();
        initData();
    }

    /**
     * Each label is paired with the point at the same index, and the loop length comes from
     * labels, so points must hold at least as many entries. Example: labels [A, B, C] give three
     * beans, in route order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionRoute collectionRoute = (CollectionRoute) parent.getItemAtPosition(position);
        int routeSize = collectionRoute.labels.size();

        ArrayList<MovePositionBean> pointList = new ArrayList<>(routeSize);
        for (int i = 0; i < routeSize; i++) {
            MovePositionBean bean = new MovePositionBean();
            bean.name = collectionRoute.labels.get(i);
            bean.latitude = collectionRoute.points.get(i).latitude;
            bean.longitude = collectionRoute.points.get(i).longitude;
            pointList.add(bean);
        }

        Intent intent = new Intent();
        // Uses the same key bean as the single-point pickers but carries a parcelable array list,
        // so the caller tells the two apart by result code RESULT_POINTS.
        intent.putParcelableArrayListExtra("bean", pointList);
        setResult(MoveSettingActivity.RESULT_POINTS, intent);
        finish();
    }
}
