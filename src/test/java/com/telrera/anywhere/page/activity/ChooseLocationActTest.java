/*
 * Tests ChooseLocationAct, the screen where a fixed mock spot is chosen and confirmed for one app
 * in the virtual space, and exports the helpers SimulateFragmentTest uses. addToSpace installs a
 * package and adds it to the space, and start/open launch the screen with the same extras the
 * space's app menu sends. searchResult stands in for the search screen by returning a chosen
 * coordinate. Geocoding is posted to the main looper, so the tests idle before reading the address
 * shown. Confirming writes to the engine, to preferences and to the history table, which the tests
 * read back.
 */
package com.telrera.anywhere.page.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.j.m;
import com.elrozo.virtual.remote.vloc.VLocation;
import com.telrera.anywhere.VipTest;
import com.telrera.anywhere.app.virtual.VirtualAppRepository;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.search.SearchResultBean;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.page.models.AppInfoLite;
import com.telrera.anywhere.util.CoordinateTransform;
import com.telrera.anywhere.util.PrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import appserver.AppServer;

/** The fixed-point mock screen, opened as the space's app menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLocationActTest {
    /**
     * The geocoded address texts the tests expect for the three spots used. TIANANMEN is public
     * because SimulateFragmentTest compares against it.
     */
    public static final String TIANANMEN = "北京市东城区东长安街";
    static final String BUND = "上海市黄浦区中山东一路";
    static final String CANTON_TOWER = "广州市海珠区阅江西路222号";

    /** The mock starts behind the VIP gate: a paid user, made so by test code. */
    @Before
    public void loginPaid() throws Exception {
        AppServer.start();
        VipTest.login(30);
    }

    /** Installs the app on the device and adds it to the virtual space. */
    public static AppInfo addToSpace(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The package gets no launcher activity, because it is only added to the space.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Returns the AppInfo the repository created, whose package, user id and display name feed
        // the screen's extras.
        return new VirtualAppRepository(app).addVirtualApp(new AppInfoLite(pkg));
    }

    static ActivityController<ChooseLocationAct> start(AppInfo app) {
        // The extras match the pkgName, userId and appName that the space's menu was seen to send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseLocationAct.class)
                .putExtra("pkgName", app.getPackageName())
                .putExtra("userId", app.getUserId())
                .putExtra("appName", app.getDisplayName());
        ActivityController<ChooseLocationAct> controller = Robolectric.buildActivity(ChooseLocationAct.class, intent).setup();
        // Idles so the initial location and its address are posted and shown.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    public static ChooseLocationAct open(AppInfo app) {
        return start(app).get();
    }

    /**
     * Reads the address shown for the map's current spot.
     */
    static String location(ChooseLocationAct activity) {
        return ((TextView) activity.findViewById(R.id.tv_location)).getText().toString();
    }

    /** Taps the search bar and answers as the search screen does with the place. */
    static void searchResult(ChooseLocationAct activity, double lat, double lng, boolean idle) {
        // Clicks the search bar, checks that MapSearchAct was requested, then returns result code
        // 10 with a SearchResultBean under "data".
        activity.findViewById(R.id.tv_mapfrg_searchresult).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MapSearchAct.class.getName(), request.intent.getComponent().getClassName());
        SearchResultBean bean = new SearchResultBean();
        bean.latLng = new TxyAutoLatLng(lat, lng);
        shadowOf(activity).receiveResult(request.intent, 10, new Intent().putExtra("data", bean));
        // With idle false, the caller can act while the new address is still loading.
        if (idle) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void picksSearchedThenSavedSpotAndMocksItForTheApp() {
        AppInfo app = addToSpace("com.example.mapa", "Mapa");
        ChooseLocationAct activity = open(app);
        // The title shows the app name taken from the extras.
        assertEquals("Mapa", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The map opens at the real location (the configured place), geocoded.
        assertEquals(TIANANMEN, location(activity));

        searchResult(activity, 31.240000, 121.490600, false);
        // Confirming while the spot's address is still loading is refused.
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("地址信息加载中", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BUND, location(activity));

        // The favourites button opens FavoritePosAct, whose result code 201 carries the chosen
        // point under "latLng".
        activity.findViewById(R.id.rl_colletion).performClick();
        ShadowActivity.IntentForResult favorites = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FavoritePosAct.class.getName(), favorites.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(favorites.intent, 201,
                new Intent().putExtra("latLng", new TxyAutoLatLng(23.106400, 113.324500)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CANTON_TOWER, location(activity));

        activity.findViewById(R.id.btn_confirm).performClick();
        // Confirming finishes the screen and toasts with the app name.
        assertTrue(activity.isFinishing());
        assertEquals("Mapa 已开始模拟该位置", ShadowToast.getTextOfLatestToast());
        // The engine mocks the spot (WGS-84) for the app, the spot is recorded, and so is history.
        double[] wgs = CoordinateTransform.gcj02ToWgs84(23.106400, 113.324500);
        assertEquals(m.MODE_POINT, m.b().i("com.example.mapa", "0"));
        VLocation mocked = m.b().g("com.example.mapa", "0");
        assertEquals(wgs[0], mocked.latitude, 1e-5);
        assertEquals(wgs[1], mocked.longitude, 1e-5);
        // The "cLA" record for package and user 0 starts with the address and a newline.
        assertTrue(PrefsUtil.getString("cLAcom.example.mapa0", "").startsWith(CANTON_TOWER + "\n"));
        // Each acquire is paired with a release once the query is done.
        SQLiteDatabase db = DatabaseManager.acquire();
        List<CollectionMarker> history = MockHistoryDao.queryAll(db);
        DatabaseManager.release(db);
        assertEquals(1, history.size());
        assertEquals(CANTON_TOWER, history.get(0).title);
        // The history keeps the GCJ-02 longitude that was picked, not the WGS-84 value sent to the
        // engine.
        assertEquals(113.324500, history.get(0).latLng.longitude, 1e-5);
    }

    @Test
    public void savesTheCentreAsFavouriteOnceOnly() {
        ChooseLocationAct activity = open(addToSpace("com.example.mapb", "Mapb"));
        // Saving a favourite is refused while the searched spot's address is still loading.
        searchResult(activity, 31.240000, 121.490600, false);
        activity.findViewById(R.id.mock_collection).performClick();
        assertEquals("地址信息加载中", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // The first save succeeds, and a second save of the same spot is refused as a duplicate.
        activity.findViewById(R.id.mock_collection).performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.mock_collection).performClick();
        assertEquals("已存在，不能重复收藏", ShadowToast.getTextOfLatestToast());
        SQLiteDatabase db = DatabaseManager.acquire();
        List<CollectionPosition> saved = CollectionDao.queryAll(db);
        DatabaseManager.release(db);
        // Only one favourite row exists, named with the address and holding the picked GCJ-02
        // longitude.
        assertEquals(1, saved.size());
        assertEquals(BUND, saved.get(0).name);
        assertEquals(121.490600, saved.get(0).latLng.longitude, 1e-5);
    }

    @Test
    public void goesBackToTheRealLocationAndToTheLastMock() {
        AppInfo app = addToSpace("com.example.mapc", "Mapc");
        ChooseLocationAct first = open(app);
        searchResult(first, 31.240000, 121.490600, true);
        // The real-location button moves back to the spot the map opened at.
        first.findViewById(R.id.btn_real_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TIANANMEN, location(first));
        // Pressing it again when already there only shows a toast.
        first.findViewById(R.id.btn_real_location).performClick();
        assertEquals("当前已是真实位置", ShadowToast.getTextOfLatestToast());

        // Mock the Bund; the next visit opens at it, and comes back to it.
        searchResult(first, 31.240000, 121.490600, true);
        // Confirming the Bund makes it the last mocked spot for this app.
        first.findViewById(R.id.btn_confirm).performClick();
        ChooseLocationAct second = open(app);
        // A new visit opens at the last mocked spot, not at the real location.
        assertEquals(BUND, location(second));
        searchResult(second, 23.106400, 113.324500, true);
        assertEquals(CANTON_TOWER, location(second));
        // The last-mock button returns to the Bund, and pressing it again there only shows a
        // toast.
        second.findViewById(R.id.btn_last_mock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BUND, location(second));
        second.findViewById(R.id.btn_last_mock).performClick();
        assertEquals("当前位置已是上次模拟位置", ShadowToast.getTextOfLatestToast());
        // The real location is still reachable from the second visit.
        second.findViewById(R.id.btn_real_location).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TIANANMEN, location(second));
    }

    @Test
    public void reopenedAfterPurchaseKeepsTheAppAndWithoutAnAppCloses() {
        ActivityController<ChooseLocationAct> controller = start(addToSpace("com.example.mapd", "Mapd"));
        ChooseLocationAct activity = controller.get();
        // Delivers a new intent carrying resultCode 101 and requestCode 1001. The screen toasts
        // success, stays open and still holds its app, so confirming mocks it.
        controller.newIntent(new Intent(activity, ChooseLocationAct.class).putExtra("resultCode", 101).putExtra("requestCode", 1001));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals(m.MODE_POINT, m.b().i("com.example.mapd", "0"));

        // A fresh start with only resultCode 1 and requestCode 1000, and no app extras, finishes
        // the screen at once.
        Intent registered = new Intent(activity, ChooseLocationAct.class).putExtra("resultCode", 1).putExtra("requestCode", 1000);
        assertTrue(Robolectric.buildActivity(ChooseLocationAct.class, registered).setup().get().isFinishing());
    }
}
