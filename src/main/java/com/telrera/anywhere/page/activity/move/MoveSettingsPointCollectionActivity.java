/*
 * Lists saved single locations read from the database and, on a tap, returns the chosen one as a
 * MovePositionBean under the key bean with result code RESULT_POINT, the same result shape the map
 * picker uses. The add_point_position extra is passed through unchanged so the result names the
 * route entry it fills; -1 means none, and then the extra is not included.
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
import com.telrera.anywhere.adapter.CollectionPositionAdapter;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database2.DatabaseManager;

import java.util.List;

public class MoveSettingsPointCollectionActivity extends TXBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private int addPointPosition;

    /**
     * The database is acquired, queried and released before any view work, so the connection is
     * not held while the list is built.
     */
    private void loadPoints() {
        SQLiteDatabase database = DatabaseManager.acquire();
        List<CollectionPosition> list = CollectionDao.queryAll(database);
        DatabaseManager.release(database);

        CollectionPositionAdapter adapter = new CollectionPositionAdapter(this, list, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // An empty list gets a grey label reading 无收藏选点, added to the list's parent and registered
        // as its empty view. The getEmptyView check keeps a second label from being added if this
        // runs again.
        if (list.isEmpty() && listView.getEmptyView() == null) {
            TextView emptyTextView = new TextView(this);
            emptyTextView.setText("无收藏选点");
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setPadding(0, 100, 0, 0);
            emptyTextView.setTextSize(16);
            emptyTextView.setTextColor(Color.GRAY);
            ((ViewGroup) listView.getParent()).addView(emptyTextView);
            listView.setEmptyView(emptyTextView);
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_move_settings_point_collection;
    }

    protected void initData() {
        Intent intent = getIntent();
        addPointPosition = intent.getIntExtra("add_point_position", -1);

        bindBack();
        loadPoints();
    }

    private void bindBack() {
        findViewById(R.id.imgBtn_back).setOnClickListener(this);
    }

    protected void findViews() {
        listView = findViewById(R.id.lv_point);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgBtn_back) onBackPressed();
    }

    /**
     * findViews must come before initData, because loadPoints uses listView.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViews();
        initData();
    }

    /**
     * Copies the name and coordinates of the tapped item into the result. The list position is
     * unrelated to the route index, which comes only from the intent.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectionPosition collectionPosition = (CollectionPosition) parent.getItemAtPosition(position);

        MovePositionBean bean = new MovePositionBean();
        bean.name = collectionPosition.name;
        bean.latitude = collectionPosition.latLng.latitude;
        bean.longitude = collectionPosition.latLng.longitude;

        Intent intent = new Intent();
        intent.putExtra("bean", bean);
        if (addPointPosition != -1) intent.putExtra("add_point_position", addPointPosition);
        setResult(MoveSettingActivity.RESULT_POINT, intent);
        finish();
    }
}
