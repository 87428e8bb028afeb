/*
 * Ties a map, a location provider and a reverse geocoder to the screen's widgets, so the user can
 * see their real position, return to a remembered mock point, search or pick a favorite, and store
 * the map centre. Callers run bindViews first, which finds mapContainer, and then init, which
 * builds the map and registers this object for location, address and map-load events. The
 * autoLocate flag decides who moves the camera: it starts true so an early valid fix recenters the
 * map, and a mock point, an activity result or the jump made when the map loads clears it.
 * mapLoaded must be true before any camera move, because every move goes through moveMap.
 */
package com.telrera.anywhere.mock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.App;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.search.SearchResultBean;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.map.base.BaseMap;
import com.telrera.anywhere.map.base.LocationProvider;
import com.telrera.anywhere.map.base.ReverseGeocoder;
import com.telrera.anywhere.map.base.MapDelegate;
import com.telrera.anywhere.map.base.LocationUpdateListener;
import com.telrera.anywhere.map.base.MapFactory;
import com.telrera.anywhere.map.base.MapType;
import com.telrera.anywhere.map.base.model.AddressInfo;
import com.telrera.anywhere.map.base.model.LocationState;
import com.telrera.anywhere.map.base.timed.MockPoint;
import com.telrera.anywhere.util.CoordinateConverter;
import com.telrera.anywhere.util.CoordinateTransform;
import com.telrera.anywhere.util.LatLngUtils;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.page.activity.FavoritePosAct;
import com.telrera.anywhere.page.activity.MapSearchAct;
import com.telrera.anywhere.page.maps.model.latlng.StdLatLng;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 协助完成对位置信息的管理
 * 主要职责：地图切换 / 定位切换
 */
public class MapLocationController implements View.OnClickListener, LocationUpdateListener {

    /**
     * The result is meant for handleActivityResult, which acts on it only under FAVORITE_REQUEST
     * with RESULT_PICK.
     */
    private void openFavorites() {
        Intent intent = new Intent(activity, FavoritePosAct.class);
        activity.startActivityForResult(intent, FAVORITE_REQUEST);
    }

    /**
     * Passes the map provider id and a city to search in. The city is the last geocoded one, or a
     * fixed default when no address has arrived yet or the address has no city.
     */
    private void openSearch() {
        Intent intent = new Intent(activity, MapSearchAct.class).putExtra(MapSearchAct.EXTRA_FROM_MAP_TYPE, com.telrera.anywhere.map.MapProvider.BaiDu.getId());
        String city = "北京";
        if (address != null && !TextUtils.isEmpty(address.getCity())) {
            city = address.getCity();
        }
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, REQUEST_SEARCH);

    }

    public MapDelegate mapDelegate;
    public LocationProvider locationService;
    public ReverseGeocoder geocoder;
    /**
     * Last valid fix. Only onLocationUpdate sets it; jumpToRealLocation and the map-load jump read
     * it.
     */
    public LocationState location;
    /**
     * Latest reverse-geocode result. It is null while a lookup is pending, and saveCollection and
     * saveLocation refuse to store anything while it is null.
     */
    public AddressInfo address;

    private AlertDialog dialog;
    /**
     * Set by smooth moves. While it is non-null, the first valid fix after the map loads does not
     * pull the map to the real position.
     */
    public StdLatLng mockLocation;
    public BaseMap map;
    private Activity activity;
    private boolean mapLoaded;

    private View rootView;

    private TextView locationText;
    private Button collectionButton;
    private FrameLayout mapContainer;
    private View collectionLayout;
    public View searchResultView;
    public AlertDialog loadingDialog;
    private EditText editText;
    private Object extra;

    public MapLocationController(Activity mActivity) {
        activity = mActivity;
    }

    /**
     * Whether continuous updates are running, so that startLocating and stopLocating each start or
     * stop them only once.
     */
    private boolean locating = false;

    /**
     * Shows the geocoded address, using a localized placeholder when it is empty, and keeps the
     * whole result for saving and for the search city.
     */
    private ReverseGeocoder.AddressListener addressListener = new ReverseGeocoder.AddressListener() {
        @Override
        public void onAddressInfo(AddressInfo data) {

            String address = data.getAddress();
            if (TextUtils.isEmpty(address)) {
                address = App.instance.getString(R.string.tip_unknown_address);
            }
            showAddress(address);

            MapLocationController.this.address = data;
        }
    };

    /**
     * Marks the map ready, then recenters without animation. The last mock point wins over a real
     * fix that arrived before loading. Either jump clears autoLocate, so later fixes leave the
     * camera alone.
     */
    private BaseMap.MapLoadedListener mapLoadedListener = new BaseMap.MapLoadedListener() {
        @Override
        public void onMapLoaded() {
            MapLocationController.this.onMapReady();

            if (lastMockInfo != null) {
                autoLocate = false;
                mockLocation = lastMockInfo.point;
                moveMapTo(lastMockInfo.point, false);
            } else if (location != null) {
                autoLocate = false;
                moveMapTo(location.position, false);
            }
        }
    };

    /**
     * Display width in pixels, filled in by bindViews. setEllipsizedText trims text to 90% of it.
     */
    public float screenWidth;
    private boolean autoLocate = true;

    /**
     * 内部使用
     */
    private final <T extends View> T findView(int viewId) {
        return this.rootView.findViewById(viewId);
    }

    /**
     * Texts of five characters or fewer are shown as they are. Longer ones grow from five
     * characters, one at a time, each prefix measured with the view's paint plus "...". At the
     * first prefix that is wider than 90% of screenWidth (900 px when the width is 1000), the
     * previous prefix plus "..." is shown; if that first prefix has five characters, only "..." is
     * shown. If no prefix is too wide, the full text is shown without an ellipsis.
     */
    private void setEllipsizedText(TextView textView, String text) {
        String targetString = "";
        if (text.length() > 5) {
            Paint paint = textView.getPaint();
            int start = 5;
            int end = text.length();
            for (int i = start; i <= end; i++) {
                float textWidth = paint.measureText(text.substring(0, i) + "...");
                if (textWidth > screenWidth * 0.9) {
                    targetString = targetString + "...";
                    break;
                }
                targetString = text.substring(0, i);
            }
            textView.setText(targetString);
        } else {
            textView.setText(text);
        }
    }

    /**
     * Stores the map centre as a favorite named after the current address. The centre is converted
     * with convertToTxy and compared with each stored entry, so the same point is not saved twice.
     * The database handle is released on both the duplicate path and the insert path.
     */
    private void saveCollection() {
        if (address == null) {
            ToastUtil.show(App.instance.getString(R.string.toast_address_info_is_loading));
            return;
        }
        SQLiteDatabase db = DatabaseManager.acquire();
        for (CollectionPosition item : CollectionDao.queryAll(db)) {
            if (LatLngUtils.isSamePoint(item.latLng, CoordinateConverter.convertToTxy(map.getCenter()))) {
                ToastUtil.show("已存在，不能重复收藏");
                DatabaseManager.release(db);
                return;
            }
        }
        CollectionPosition position = new CollectionPosition();
        position.name = address.getAddress();
        position.time = System.currentTimeMillis();
        position.latLng = CoordinateConverter.convertToTxy(
                map.getCenter()
        ).toAutoLatLng();
        CollectionDao.insertPosition(db, position);
        DatabaseManager.release(db);
        ToastUtil.show("收藏成功");
    }

    private void bindClickListeners() {
        searchResultView.setOnClickListener(this);
        collectionButton.setOnClickListener(this);
        collectionLayout.setOnClickListener(this);
    }

    /**
     * Needs a loaded map and a held fix. It also asks the provider for a fresh fix but moves to
     * the one it already holds. If the centre already matches that fix, it only shows a notice.
     * Otherwise it redraws the location marker and animates there, and because the move is smooth,
     * it also records the real point as mockLocation.
     */
    public void jumpToRealLocation() {
        if (!checkMapLoaded()) {
            return;
        }
        if (location != null) {
            locationService.requestLocation();
            if (!mapLoaded) {
                ToastUtil.show(App.instance.getString(R.string.toast_the_map_is_loading));
                return;
            }
            StdLatLng current = map.getCenter();
            //已经显示实际位置
            if (current != null && CoordinateTransform.isSameLocation(current, location.position)) {
                ToastUtil.show(App.instance.getString(R.string.toast_already_on_real_location));
            } else {
                map.updateLocation(location);
                moveMapTo(location.position, true);
            }
        } else {
            ToastUtil.show(App.instance.getString(R.string.toast_did_not_get_real_address));
        }
    }

    /**
     * Returns the first signed number in text from searchIndex on, or null if there is none: one
     * to four digits, then up to eleven groups of a dot and digits. Example: from "lat: 39.9" it
     * returns "39.9". searchIndex must not exceed the text length, or substring throws.
     */
    private String extractNumber(String text, int searchIndex) {
        String expression = "-?\\d{1,4}(\\.\\d+){0,11}";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(text.substring(searchIndex));
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }


    private void showAddress(String address) {
        setEllipsizedText(locationText, address);
    }

    private boolean canLocate() {

        return true;
    }

    /**
     * Warns only while address is null. That is the state from requestAddress until a lookup
     * succeeds.
     */
    public void onAddressFailed(String errorMsg) {
        if (address == null) {
            ToastUtil.show(App.instance.getString(R.string.toast_address_info_is_loading));
        }
    }

    /**
     * Does nothing once autoLocate is cleared. Continuous updates start only when they are not
     * already running, but each call also asks for a single fix.
     */
    public void startLocating() {
        if (!autoLocate) {
            return;
        }
        ToastUtil.show("获取定位中。。。");
        map.setLocationEnabled(true);
        if (!locating) {
            locating = true;
            locationService.startUpdates();
        }
        locationService.requestLocation();
    }

    public void stopLocating() {
        map.setLocationEnabled(false);
        if (locating) {
            locationService.stopUpdates();
            locating = false;
        }
    }

    /**
     * Clearing address first blocks saving until addressListener delivers the new result.
     */
    public void requestAddress(StdLatLng position) {
        address = null;
        showAddress(App.instance.getString(R.string.toast_address_info_is_loading));
        geocoder.requestAddress(position);
    }


    /**
     * Invalid fixes are dropped; every valid one is stored. If autoLocate is already cleared,
     * updates are stopped. If the map is loaded, autoLocate is cleared, and the map jumps to the
     * fix only when no mock point is set. Before the map loads, autoLocate stays set, and the
     * stored fix is used by the map-load jump.
     */
    @Override
    public void onLocationUpdate(final LocationState state) {
        if (!state.valid) {
            return;
        }

        this.location = state;

        if (!autoLocate) {
            stopLocating();
            return;
        }

        if (isMapLoaded() && autoLocate) {

            autoLocate = false;
            /**
             * 如果没有模拟点，立即切换到真实点
             */
            if (mockLocation == null) {
                // The map calls are posted through runOnUiThread, so they run on the UI thread
                // whichever thread delivers the fix.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MapLocationController.this.moveMapTo(state.position, false);
                        map.updateLocation(state);
                    }
                });
            }
        }
    }

    /**
     * Returns the map centre, not the device fix.
     */
    public StdLatLng getCurrentLocation() {
        return map.getCenter();
    }


    /**
     * Mock point supplied through setMockInfo. The map-load jump and locateToMock go back to it.
     */
    private MockPoint lastMockInfo;

    public MockPoint getLastMockInfo() {
        return lastMockInfo;
    }

    public boolean isMapLoaded() {
        return mapLoaded;
    }

    /**
     * Shows the loading notice when it returns false.
     */
    public boolean checkMapLoaded() {
        if (!mapLoaded) {
            ToastUtil.show(App.instance.getString(R.string.toast_the_map_is_loading));
            return false;
        }

        return true;
    }

    /**
     * Only a smooth move records its target as mockLocation; a plain move leaves it unchanged. A
     * null map returns silently after the loaded check has passed.
     */
    public void moveMap(StdLatLng position, int level, boolean smooth) {
        if (!checkMapLoaded()) {
            return;
        }
        if (map == null) {
            return;
        }
        if (smooth) {
            this.mockLocation = position;
            map.animateToSmoothly(position, level);
        } else {
            map.animateTo(position, level);
        }
    }

    /**
     * Every move through here uses zoom level 18.
     */
    public void moveMapTo(StdLatLng position, boolean smooth) {
        moveMap(position, 18, smooth);
    }

    public static final int REQUEST_SEARCH = 5001;
    public static final int FAVORITE_REQUEST = 5003;

    /**
     * Animates back to the last mock point unless the centre already matches it, in which case it
     * shows a notice; with no mock point it does nothing.
     */
    public void locateToMock() {
        if (!checkMapLoaded()) {
            return;
        }
        if (lastMockInfo != null) {
            if (!CoordinateTransform.isSameLocation(getCurrentLocation(), lastMockInfo.point)) {
                moveMapTo(lastMockInfo.point, true);
            } else {
                ToastUtil.show(App.instance.getString(R.string.toast_current_location_is_last_mock_location));
            }
        }
    }

    /**
     * Any non-null result clears autoLocate, even one with an unmatched code, so a later fix will
     * not pull the map away. The chosen point is converted to StdLatLng and shown without
     * animation.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;

        autoLocate = false;
        if (requestCode == REQUEST_SEARCH) {
            if (resultCode == MapSearchAct.RESULT_SEARCH) {
                SearchResultBean searchResultBean = data.getParcelableExtra("data");
                moveMapTo(CoordinateConverter.convertToStd(searchResultBean.latLng), false);
            }
        } else if (requestCode == FAVORITE_REQUEST) {
            if (resultCode == FavoritePosAct.RESULT_PICK) {

                TxyAutoLatLng autoLatLng = data.getParcelableExtra("latLng");
                moveMapTo(CoordinateConverter.convertToStd(autoLatLng), false);
            }
        }
    }

    /**
     * Adds the map centre and its address to the mock history. It is skipped while no address is
     * held or while the held text still contains the loading phrase.
     */
    public void saveLocation() {
        if (this.address == null) {
            return;
        }
        String address = this.address.getAddress();
        if (address.contains("正在加载")) {
            return;
        }
        CollectionMarker marker = new CollectionMarker();
        marker.title = this.address.getAddress();
        marker.latLng = (TxyAutoLatLng) CoordinateConverter.convertToTxy(
                getCurrentLocation()
        );
        marker.time = System.currentTimeMillis();
        SQLiteDatabase database = DatabaseManager.acquire();
        MockHistoryDao.insertMarker(database, marker);
        DatabaseManager.release(database);
    }

    /**
     * Besides marking the map loaded, it asks for the account status, unless the last update was
     * less than 60,000 ms ago.
     */
    public void onMapReady() {
        mapLoaded = true;

        if (System.currentTimeMillis() - AccountManager.getInstance().getLastUpdateTime() < 1000 * 60) {
            return;
        }

        AccountManager.getInstance().requestStatus(false);
    }

    /**
     * A non-null point clears autoLocate, so a first fix will not replace it. Null leaves the flag
     * as it was.
     */
    public void setMockInfo(MockPoint info) {
        this.lastMockInfo = info;
        if (info != null) {
            autoLocate = false;
        }
    }

    /**
     * Must run after bindViews, because the map is attached to the mapContainer found there. All
     * listeners are set before the map is attached.
     */
    public void init(BaseMap.StatusListener listener) {
        mapDelegate = MapFactory.createMap(activity, MapType.BaiDu);
        map = mapDelegate.getMap();

        map.setLocationEnabled(true);

        locationService = map.getLocationProvider();
        geocoder = map.createGeocoder(activity);
        geocoder.setAddressListener(addressListener);

        map.setStatusListener(listener);

        map.setMapLoadedListener(mapLoadedListener);
        locationService.setListener(this);
        MapFactory.attachMap(mapDelegate, mapContainer);
    }

    public void onDestroy() {
    }


    /**
     * Reads the screen width used for trimming the address, looks up the widgets and routes their
     * clicks to onClick.
     */
    public void bindViews(View rootView) {
        this.rootView = rootView;
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        searchResultView = findView(R.id.tv_mapfrg_searchresult);

        mapContainer = findView(R.id.fl_map_content);

        locationText = findView(R.id.tv_location);
        collectionButton = findView(R.id.mock_collection);
        collectionLayout = findView(R.id.rl_colletion);

        bindClickListeners();
    }

    /**
     * Each clickable view set up in bindClickListeners maps to one action here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mock_collection:
                saveCollection();
                break;
            case R.id.tv_mapfrg_searchresult:
                openSearch();
                break;
            case R.id.rl_colletion:
                openFavorites();
                break;
        }
    }

}
