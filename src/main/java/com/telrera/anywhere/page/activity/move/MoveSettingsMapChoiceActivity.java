/*
 * Lets the user pick one location on a map and returns it to the caller as a MovePositionBean with
 * result code RESULT_POINT. The picked location is either a new point added after the end of a
 * route or a replacement for the point at a given list index. Intent extras supply the existing
 * route points and the optional index. initMapHelpers registers this activity as the map's status,
 * click, address and load listener, so onMapLoaded draws numbered markers and route lines and then
 * positions the camera. While the camera moves, onStatusStart and onStatusChange remove and redraw
 * the temporary segments joining the map centre to its route neighbours, and the picked address
 * arrives through onAddress. Confirmation is refused while loading is true; loading is set at each
 * camera move and cleared only when a non-empty address arrives.
 */
package com.telrera.anywhere.page.activity.move;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.App;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.bean.MovePositionBean;
import com.telrera.anywhere.bean.search.SearchResultBean;
import com.telrera.anywhere.map.BaseMap;
import com.telrera.anywhere.map.DeviceLocationListener;
import com.telrera.anywhere.map.MapContainer;
import com.telrera.anywhere.map.CenterGeocoder;
import com.telrera.anywhere.map.MapHost;
import com.telrera.anywhere.map.LocationLifecycle;
import com.telrera.anywhere.map.MapProvider;
import com.telrera.anywhere.map.Overlay;
import com.telrera.anywhere.map.option.CameraPosition;
import com.telrera.anywhere.map.option.GeocodeResult;
import com.telrera.anywhere.map.option.LatLngBounds;
import com.telrera.anywhere.map.option.MarkerBuilder;
import com.telrera.anywhere.map.option.DeviceLocation;
import com.telrera.anywhere.map.option.PathOptions;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.page.activity.MapSearchAct;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.util.ViewAnimationUtils;
import com.telrera.anywhere.view.NumberMarkerView;

import java.util.ArrayList;
import java.util.List;

public class MoveSettingsMapChoiceActivity extends TXBaseActivity implements View.OnClickListener, BaseMap.OnMapLoadedListener, DeviceLocationListener, CenterGeocoder.AddressListener, BaseMap.MapStatusListener, BaseMap.OnMapClickListener {


    private static final String TAG = "MoveSettingsMapChoiceActivity";

    /**
     * Request code for MapSearchAct; onActivityResult reacts only to this code paired with result
     * code RESULT_SEARCH.
     */
    private final static int REQUEST_CODE_SEARCH = 11;

    private RelativeLayout markerLayout;
    private TextView searchText;
    private TextView numberText;
    private Button confirmButton;

    /**
     * FrameLayout that receives the map view; initMapHelpers declares a local of the same name,
     * which shadows this field after setContainer has used it.
     */
    private FrameLayout mapContainer;

    private LocationLifecycle locationLifecycle;

    private CenterGeocoder geocoder;
    public static final String EXTRA_MAP_TYPE = "map_type";
    private MapProvider mapType;

    /**
     * -1 means a new point is appended after the last route point. Any other value is the index of
     * the point being replaced: it gets no numbered marker, and its two neighbouring segments
     * follow the map centre.
     */
    private int addPointPosition; // 列表中位置(list position)

    /**
     * Stays true until the first device location shown after mapReady, which zooms the camera
     * once; later device locations leave the camera alone.
     */
    private boolean firstLocate = true;
    private boolean loading;
    /**
     * True when the intent carried no route points; only then does the map builder also get
     * enableDeviceLocation and setLocationListener.
     */
    private boolean newRoute;
    private boolean mapReady;

    /**
     * Camera target that confirmSelection returns. It is null until a camera change arrives, or
     * until fitOrLocate reads the camera for an empty route.
     */
    private TxyAutoLatLng currentLatLng;

    private GeocodeResult selectedPlace;
    private String placeName;

    private MapHost mapHost;
    private BaseMap map;
    /**
     * One PathOptions object is shared by every polyline; each addPolyline call first replaces its
     * point list through setPoints.
     */
    private PathOptions lineStyle;
    private Overlay linePrev;
    /**
     * linePrev and lineNext are the live segments in replace mode, and lineToLast is the live
     * segment in append mode; the remove methods take them down by these references.
     */
    private Overlay lineNext;
    private Overlay lineToLast;

    private MovePositionBean pointBean;
    /**
     * Route points in intent order, converted to TxyAutoLatLng; never null after parseIntent, and
     * empty for a new route.
     */
    private ArrayList<TxyLatLng> points;

    protected int getLayoutId() {
        return R.layout.activity_move_settings_map_choice;
    }

    protected void initData() {
        Intent intent = getIntent();
        addPointPosition = intent.getIntExtra("add_point_position", -1);

        mapType = (MapProvider) intent.getSerializableExtra(EXTRA_MAP_TYPE);

        // Style is fixed here because splitRoute, drawWholeRoute and the live segment methods all
        // draw through this one object.
        lineStyle = new PathOptions().setWidth(8).setColor(-12078796);

        // parseIntent must run before initMapHelpers, because newRoute decides the builder
        // options, and findViews must already have run for bindClicks and centerMarkerLayout.
        parseIntent(intent);
        initMapHelpers();
        bindClicks();
        centerMarkerLayout();
    }

    public void parseIntent(Intent intent) {
        // The single point bean is read only in replace mode; moveToPointBean centres on it and
        // does nothing if it is absent.
        if (addPointPosition != -1) {
            pointBean = intent.getParcelableExtra("add_point_bean");
        }

        ArrayList<MovePositionBean> list = intent.getParcelableArrayListExtra("add_point_bean_array");
        // A missing or empty array marks a new route.
        if (list != null && !list.isEmpty()) {
            points = new ArrayList<>(list.size() + 1);
            for (MovePositionBean bean : list) {
                points.add(new TxyAutoLatLng(bean.latitude, bean.longitude));
            }

            newRoute = false;
        } else {
            points = new ArrayList<>(0);
            newRoute = true;
        }
    }

    protected void findViews() {
        searchText = findViewById(R.id.tv_search);
        numberText = findViewById(R.id.tv_num);
        confirmButton = findViewById(R.id.btn_confirm);
        mapContainer = findViewById(R.id.fl_map_content);
        markerLayout = findViewById(R.id.rl_marker);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBtn_back:
                onBackPressed();
                break;
            case R.id.tv_search:
                openSearch();
                break;
            case R.id.btn_confirm:
                confirmSelection();
                break;
        }
    }

    /**
     * Refuses while a geocode is pending or before any camera target was recorded. Otherwise it
     * returns the point under the map centre with the last geocoded name, and repeats
     * add_point_position in replace mode so the result carries which entry it is for.
     */
    public void confirmSelection() {
        if (loading) {
            ToastUtil.show("等待返回结果中");
        } else if (currentLatLng == null) {
            ToastUtil.show("移动地图重试");
        } else {
            MovePositionBean bean = new MovePositionBean();
            bean.name = placeName;
            bean.latitude = currentLatLng.latitude;
            bean.longitude = currentLatLng.longitude;
            Intent intent = new Intent();
            intent.putExtra("bean", bean);
            if (addPointPosition != -1) intent.putExtra("add_point_position", addPointPosition);
            setResult(MoveSettingActivity.RESULT_POINT, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a search result with result code RESULT_SEARCH is handled; the SearchResultBean's
        // latLng becomes the map centre.
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == MapSearchAct.RESULT_SEARCH) {
            SearchResultBean searchResultBean = data.getParcelableExtra("data");
            map.setCenter(searchResultBean.latLng);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        // The prompt block runs when either the p_loc preference or App.permissionsRequested is false.
        // Inside the SDK branch both flags are set right after the request is issued, before the
        // user answers, so later launches skip it.
        if (!PrefsUtil.getBoolean("p_loc", false) || !App.permissionsRequested) {
            // Checks are made only when both the device SDK and the value from the h().N() call
            // are at least M.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && com.elrozo.virtual.client.e.h.h().N() >= Build.VERSION_CODES.M) {
                List<String> need = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.READ_PHONE_STATE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.ACCESS_WIFI_STATE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.ACCESS_NETWORK_STATE);
                }
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                    need.add(Manifest.permission.INTERNET);
                }
                // Only permissions not yet granted are asked for, all in one call with request
                // code 0.
                if (need.size() > 0) {
                    ActivityCompat.requestPermissions(getActivity(), need.toArray(new String[0]), 0);
                }

                App.permissionsRequested = true;
                PrefsUtil.put("p_loc", Boolean.TRUE);
            }
        }

        // findViews must come before initData, which reads the views, and initData creates
        // mapHost, so mapHost.onCreate has to come last.
        findViews();
        initData();

        mapHost.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        mapHost.onDestroy();
        geocoder.release();
        if (locationLifecycle != null) locationLifecycle.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapHost.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (locationLifecycle != null) locationLifecycle.onStop();
    }

    /**
     * Camera change callback. Old live segments are removed before currentLatLng is replaced; the
     * new centre then goes to geocoder, and fresh segments are drawn to it, so only one
     * set of temporary lines exists at a time.
     */
    @Override
    public void onStatusChange(CameraPosition status) {
        removeActiveSegments();
        ViewAnimationUtils.bounceUp(markerLayout);
        currentLatLng = status.target;
        geocoder.requestAddress(currentLatLng);
        drawSegmentsAroundPoint();
    }

    /**
     * At the start of a move the pick is invalidated: loading blocks confirmation until
     * onAddress supplies an address, and the live segments are removed so they do not stay on
     * the old centre.
     */
    @Override
    public void onStatusStart() {
        loading = true;
        searchText.setText("正在加载…");
        removeCurrentSegments();
    }

    /**
     * Every device location is shown on the map, but only the first one after onMapLoaded set
     * mapReady zooms to level 18.
     */
    @Override
    public void onDeviceLocation(DeviceLocation location) {
        map.showDeviceLocation(location);
        if (firstLocate && mapReady) {
            firstLocate = false;
            map.animateToZoom(location.position, 18);
        }
    }

    /**
     * A non-empty address becomes the pick and clears loading. An empty one only shows a failure
     * toast and leaves loading true, so confirmation stays blocked until another move yields an
     * address.
     */
    @Override
    public void onAddress(GeocodeResult place) {
        String name = place.getAddress();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("地点检索失败");
        } else {
            selectedPlace = place;
            placeName = name;
            searchText.setText(name);
            loading = false;
        }
    }

    /**
     * A tap recentres the map on the tapped point at zoom level 18.
     */
    @Override
    public void onMapClick(TxyLatLng latLng) {
        map.animateToZoom(latLng, 18);
    }

    /**
     * With one route point, the camera goes 0.05 degrees south and east of it; for example,
     * (39.90, 116.40) gives (39.85, 116.45). With several points, it fits the box from
     * computeBounds. With none, the current camera target is taken at once: loading is set and the
     * target goes to geocoder without waiting for a camera change.
     */
    private void fitOrLocate() {
        if (points != null && !points.isEmpty()) {
            if (points.size() == 1) {
                TxyLatLng point = points.get(0);
                map.animateTo(new TxyAutoLatLng(point.latitude - 0.05, point.longitude + 0.05));
            } else {
                TxyLatLng[] tempPositions = computeBounds();
                map.animateToBounds(new LatLngBounds(tempPositions[0], tempPositions[1]));
            }
        } else {
            loading = true;
            currentLatLng = map.getCameraPosition().target;
            searchText.setText("正在加载…");
            geocoder.requestAddress(currentLatLng);
        }
    }

    /**
     * Markers and the count are drawn first, then the route lines, then the camera goes to the
     * edited point in replace mode or through fitOrLocate otherwise. mapReady gates the
     * first-locate zoom in onDeviceLocation.
     */
    @Override
    public void onMapLoaded() {
        mapReady = true;
        showPointCount();
        drawRoute();
        if (addPointPosition != -1) {
            moveToPointBean();
        } else {
            fitOrLocate();
        }
    }

    /**
     * Every map callback goes to this activity. mapHost, map, locationLifecycle and
     * geocoder all come from the one container built here and are used by the lifecycle
     * callbacks, so this must run before mapHost.onCreate.
     */
    private void initMapHelpers() {
        MapContainer.Builder builder = new MapContainer.Builder(this, null)
                .setContainer(mapContainer)
                .setChangeListener(this)
                .setAddressListener(this)
                .setClickListener(this)
                .setLoadedListener(this);

        if (newRoute) {
            builder.enableDeviceLocation().setLocationListener(this);
        }

        MapContainer mapContainer = builder.build();
        mapHost = mapContainer.createMapView(mapType);
        map = mapContainer.getMap();
        mapContainer.applyAll();
        locationLifecycle = mapContainer.getLocationLifecycle();
        geocoder = mapContainer.getGeocoder();
    }

    private void openSearch() {
        Intent intent = new Intent(this, MapSearchAct.class);
        // Falls back to 北京 when no place has been geocoded yet or when the place has no city.
        String city = selectedPlace == null || TextUtils.isEmpty(selectedPlace.getCity()) ? "北京" : selectedPlace.getCity();
        intent.putExtra("city", city);
        startActivityForResult(intent, REQUEST_CODE_SEARCH);
    }

    private void drawRoute() {
        if (addPointPosition == -1) {
            drawWholeRoute();
        } else {
            splitRoute();
        }
    }

    private void splitRoute() {
        if (points.size() <= 1) return;

        ArrayList<TxyLatLng> lineBefore = new ArrayList<>(addPointPosition + 1);
        ArrayList<TxyLatLng> lineAfter = new ArrayList<>(points.size() - addPointPosition);
        ArrayList<TxyLatLng> latLngs;
        for (int i = 0; i < points.size(); i++) {
            if (i < addPointPosition) lineBefore.add(points.get(i));
            if (i == addPointPosition) {
                int index = i - 1;
                if (index >= 0) {
                    latLngs = new ArrayList<>(2);
                    latLngs.add(points.get(index));
                    latLngs.add(points.get(i));
                    linePrev = map.addPolyline(lineStyle.setPoints(latLngs));
                }

                index = i + 1;
                if (index < points.size()) {
                    latLngs = new ArrayList<>(2);
                    latLngs.add(points.get(i));
                    latLngs.add(points.get(i + 1));
                    lineNext = map.addPolyline(lineStyle.setPoints(latLngs));
                }
            } else if (i > addPointPosition) lineAfter.add(points.get(i));
        }

        // A piece with a single point is not a line, so it is skipped.
        if (lineBefore.size() > 1) map.addPolyline(lineStyle.setPoints(lineBefore));
        if (lineAfter.size() > 1) map.addPolyline(lineStyle.setPoints(lineAfter));
    }

    /**
     * In append mode the whole route is one polyline; it needs at least two points.
     */
    private void drawWholeRoute() {
        if (points.size() > 1) {
            map.addPolyline(lineStyle.setPoints(points));
        }
    }

    /**
     * Shows the number the picked point will take. When appending, it is points.size() + 1, so 3
     * existing points give 4. When replacing, it is the index + 1.
     */
    private void showPointCount() {
        addNumberMarkers();

        int pointCount = addPointPosition == -1 ? points.size() : addPointPosition;
        numberText.setText(String.valueOf(pointCount + 1));
    }

    /**
     * Measures with unspecified specs to get the natural height, then moves the layout up by half
     * of it. -h >> 1 rounds toward negative infinity, so h = 61 gives -31.
     */
    private void centerMarkerLayout() {
        markerLayout.measure(0, 0);
        int h = markerLayout.getMeasuredHeight();
        markerLayout.setY(-h >> 1);
    }

    private void bindClicks() {
        findViewById(R.id.imgBtn_back).setOnClickListener(this);
        searchText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Finds the min and max latitude and longitude in a single pass seeded from the first point,
     * so the list must not be empty; fitOrLocate calls this only with two or more points. Index 0
     * holds (maxLat, maxLon) and index 1 holds (minLat, minLon), passed to LatLngBounds in that
     * order. Example: (1,5) and (3,2) give [(3,5), (1,2)].
     */
    private TxyLatLng[] computeBounds() {
        TxyLatLng[] latLngs = new TxyLatLng[2];
        double maxLon = points.get(0).longitude;
        double maxLat = points.get(0).latitude;
        double minLon = points.get(0).longitude;
        double minLat = points.get(0).latitude;
        for (TxyLatLng position : points) {
            if (position.latitude < minLat) minLat = position.latitude;
            if (position.latitude > maxLat) maxLat = position.latitude;

            if (position.longitude < minLon) minLon = position.longitude;
            if (position.longitude > maxLon) maxLon = position.longitude;
        }
        TxyLatLng maxPosition = new TxyAutoLatLng(maxLat, maxLon);
        TxyLatLng minPosition = new TxyAutoLatLng(minLat, minLon);
        latLngs[0] = maxPosition;
        latLngs[1] = minPosition;
        return latLngs;
    }

    /**
     * Uses zoom 15, wider than the level 18 used for taps and the first locate.
     */
    private void moveToPointBean() {
        if (pointBean != null) {
            map.animateToZoom(new TxyAutoLatLng(pointBean.latitude, pointBean.longitude), 15);
        }
    }

    /**
     * One NumberMarkerView is reused, and each marker takes the view built after setNumber with a
     * 1-based number. The edited index is skipped, leaving its number to numberText.
     */
    private void addNumberMarkers() {
        NumberMarkerView view = new NumberMarkerView();
        view.setBackground(R.drawable.bg_num_mark_dark);
        for (int i = 0; i < points.size(); i++) {
            if (i != addPointPosition) {
                map.addMarker(new MarkerBuilder().setPosition(points.get(i)).setIcon(view.setNumber(i + 1).build()));
            }
        }
    }

    /**
     * Removes the live segments without checking visibility: lineToLast in append mode, or
     * linePrev and lineNext in replace mode.
     */
    private void removeCurrentSegments() {
        Overlay line;
        if (addPointPosition == -1) {
            line = lineToLast;
            if (line == null) {
                return;
            }
        } else {
            if (linePrev != null) linePrev.remove();
            line = lineNext;
            if (line == null) {
                return;
            }
        }
        line.remove();
    }

    /**
     * Like removeCurrentSegments, but it removes only the segments whose isVisible returns true.
     */
    private void removeActiveSegments() {
        Overlay line;
        if (addPointPosition == -1) {
            line = lineToLast;
            if (line == null || !line.isVisible()) {
                return;
            }
        } else {
            if (linePrev != null && linePrev.isVisible()) linePrev.remove();
            if (lineNext != null && lineNext.isVisible()) {
                line = lineNext;
            } else {
                return;
            }
        }
        line.remove();
    }

    private void drawSegmentsAroundPoint() {
        if (addPointPosition == -1) {
            drawLastSegment();
        } else {
            drawNeighborSegments();
        }

    }

    /**
     * Append mode: one segment from the last route point to the centre, skipped for an empty route
     * because there is nothing to join.
     */
    private void drawLastSegment() {
        if (points.isEmpty()) {
            return;
        }
        ArrayList<TxyLatLng> latLngs = new ArrayList<>(2);
        latLngs.add(points.get(points.size() - 1));
        latLngs.add(currentLatLng);
        lineToLast = map.addPolyline(lineStyle.setPoints(latLngs));
    }

    /**
     * Replace mode: joins the centre to the points at index - 1 and index + 1, skipping the edited
     * point itself, so the drawn route bends through the candidate location. Index 0 draws only
     * lineNext and the last index only linePrev, and nothing is drawn when the route has at most
     * one point, as in splitRoute.
     */
    private void drawNeighborSegments() {
        if (points.size() <= 1) return;
        ArrayList<TxyLatLng> latLngs;
        int index = addPointPosition - 1;
        if (index >= 0) {
            latLngs = new ArrayList<>(2);
            latLngs.add(points.get(index));
            latLngs.add(currentLatLng);
            linePrev = map.addPolyline(lineStyle.setPoints(latLngs));
        }

        index = addPointPosition + 1;
        if (index < points.size()) {
            latLngs = new ArrayList<>(2);
            latLngs.add(currentLatLng);
            latLngs.add(points.get(index));
            lineNext = map.addPolyline(lineStyle.setPoints(latLngs));
        }
    }
}
