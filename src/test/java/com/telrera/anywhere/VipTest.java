/*
 * Exercises the VIP paths end to end through activities and AppServer: a fixed-point mock is held
 * back first by login and then by VIP, purchases through Alipay and WeChat end in toasts, dialogs
 * or results, and cloud backup uploads, merges, replaces and cancels. login creates a fresh
 * account on the server, optionally pays for it through Payments and stores the reply through
 * AccountManager, so each test works with its own account. Work that ends on other threads is
 * awaited with waitFor, which idles the main looper between polls; click idles once after each
 * tap. positions sums up the three local tables in one list, so a single equality checks a
 * download.
 */
package com.telrera.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.douzhuanduokai.m.wxapi.WXPayEntryActivity;
import com.elrozo.virtual.client.j.m;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.network.api.GetCodeRequest;
import com.telrera.anywhere.network.api.LoginRequest;
import com.telrera.anywhere.network.api.RegisterRequest;
import com.telrera.anywhere.network.api.UserInfoRequest;
import com.telrera.anywhere.page.activity.BuyVipActivity;
import com.telrera.anywhere.page.activity.ChooseLocationAct;
import com.telrera.anywhere.page.activity.ChooseLocationActTest;
import com.telrera.anywhere.page.activity.CloudBackupActivity;
import com.telrera.anywhere.page.activity.FavoritePosAct;
import com.telrera.anywhere.page.activity.LoginActivity;
import com.telrera.anywhere.page.activity.PersonalInfoActivity;
import com.telrera.anywhere.page.models.AppInfo;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.thread.CloudBackupThread;
import com.telrera.anywhere.util.AesUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import appserver.Payments;

/** VIP: the gate before a fixed-point mock, buying VIP, and the favourites' cloud backup, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Seeded from the clock so account names differ between runs against the same server, then
     * bumped by each login; e.g. serial 4242 becomes 4243, giving vipuser104243 and mobile
     * 13710004243.
     */
    private static int serial = (int) (System.nanoTime() % 100000);

    @Before
    public void startServer() throws Exception {
        // Runs before every test, since each test registers and logs in against it.
        AppServer.start();
    }

    /** Runs the main looper until the condition holds: payments and backups end on other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 polls of 20 ms, about six seconds; the final assert fails the test if the
        // condition never holds.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitToast(String text) throws InterruptedException {
        // Only the newest toast is compared; if it already shows this text from an earlier step
        // the wait ends at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the click runs what the click posted to the main looper before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static JSONObject send(BiFunction<StringResponseListener, String, NetTask> request, String json) throws Exception {
        JSONObject reply = AccountTest.send(request, json);
        // A reply carrying data has it AES-decrypted with PKCS#7 padding and parsed as the result;
        // a reply without data is returned as it came.
        return reply.has("data") ? new JSONObject(AesUtils.decryptPkcs7("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", reply.getString("data").getBytes())) : reply;
    }

    /** A new account, paid for some days, logged in the way LoginActivity stores the server's account; its name. */
    public static String login(int vipDays) throws Exception {
        // Incremented first so each call registers a new name and mobile.
        serial++;
        String name = "vipuser" + (100000 + serial), mobile = "137" + (10000000 + serial);
        send(GetCodeRequest::new, "{\"mobile\":\"" + mobile + "\",\"type\":1}");
        // The code read back from AppServer for type 1 completes the registration, matching the
        // type sent in the code request.
        send(RegisterRequest::new, "{\"username\":\"" + name + "\",\"password\":\"pass123\",\"passwordConfirm\":\"pass123\",\"mobile\":\""
                + mobile + "\",\"yzm\":\"" + AppServer.smsCode(mobile, 1) + "\"}");
        if (vipDays > 0) {
            // Paid before logging in, so the login reply already reports the VIP status and time.
            Payments.pay(name, vipDays);
        }
        JSONObject data = loginElsewhere(name);
        // vip_status 1 is stored as VIP; the token from this login is what later requests send.
        AccountManager.getInstance().saveUserInfo(new UserInfo(data.getString("token"), name, true,
                data.getInt("vip_status") == 1, data.getString("vip_time"), mobile, "", false));
        return name;
    }

    /** The account logs in again on another device, so the token stored here is no longer valid. */
    static JSONObject loginElsewhere(String name) throws Exception {
        // The reply is the decrypted login data, from which login reads the token and VIP fields.
        return send(LoginRequest::new, "{\"username\":\"" + name + "\",\"password\":\"pass123\"}");
    }

    /** Taps cloud backup in the favourites' menu; the screen that opens, or null. */
    static Intent openCloudBackup() {
        FavoritePosAct favorites = Robolectric.buildActivity(FavoritePosAct.class).setup().get();
        // iv_edit opens a popup menu; its cloud backup entry is looked up in the latest popup
        // window.
        click(favorites, R.id.iv_edit);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_cloud_backup).performClick();
        // Read from the application's shadow; null when the gate refuses with a toast instead.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Confirms the real location as the app's mock spot; the screen that opens, or null. */
    static Intent confirmSpot(AppInfo app) {
        // Screens started by the confirm are read from the application's shadow, as in
        // openCloudBackup.
        click(ChooseLocationActTest.open(app), R.id.btn_confirm);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String messageOf(Dialog dialog) {
        // The message is the first child of ll_content and must be a TextView.
        return ((TextView) ((ViewGroup) dialog.findViewById(R.id.ll_content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void mockGateSendsToLoginOrPurchaseAndBackupTellsWhyItIsClosed() throws Exception {
        AppInfo app = ChooseLocationActTest.addToSpace("com.example.gate", "Gate");
        Intent next = confirmSpot(app);
        // Not logged in, the gate sends to LoginActivity with request code 1000, and cloud backup
        // opens nothing.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("requestCode", 0));
        assertNull(openCloudBackup());
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        login(0);
        next = confirmSpot(app);
        // Logged in without VIP days, the gate sends to BuyVipActivity with request code 1001 and
        // MODE_CLOSE is still read back.
        assertEquals(BuyVipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1001, next.getIntExtra("requestCode", 0));
        assertEquals(m.MODE_CLOSE, m.b().i("com.example.gate", "0"));
        assertNull(openCloudBackup());
        assertEquals("此功能为会员功能", ShadowToast.getTextOfLatestToast());

        login(30);
        // With 30 paid days the confirm starts no other screen, MODE_POINT is read back and backup
        // opens CloudBackupActivity.
        assertNull(confirmSpot(app));
        assertEquals(m.MODE_POINT, m.b().i("com.example.gate", "0"));
        assertEquals(CloudBackupActivity.class.getName(), openCloudBackup().getComponent().getClassName());
    }

    @Test
    public void alipayEndsUnpaidWechatIsNotInstalledAndNoOrderIsTold() throws Exception {
        String name = login(0);
        AppInfo app = ChooseLocationActTest.addToSpace("com.example.unpaid", "Unpaid");
        BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class, confirmSpot(app)).setup().get();
        View pay = buy.findViewById(R.id.btn_pay);
        // The first pay uses the screen's initial method and must end with the cancelled toast.
        click(buy, R.id.btn_pay);
        waitToast("支付已取消");
        // Waits until the pay button has a click listener again, so the next tap reaches it.
        waitFor(() -> shadowOf(pay).getOnClickListener() != null);
        String token = AccountManager.getInstance().getAppId();
        // The server still reports vip_status 0, and the gate still sends to purchase.
        assertEquals(0, send(UserInfoRequest::new, "{\"token\":\"" + token + "\"}").getInt("vip_status"));
        assertEquals(BuyVipActivity.class.getName(), confirmSpot(app).getComponent().getClassName());
        assertEquals(m.MODE_CLOSE, m.b().i("com.example.unpaid", "0"));

        click(buy, R.id.rl_pay_wx);
        // Choosing WeChat moves the tick from Alipay to WeChat.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.iv_tick_wx).getVisibility());
        assertEquals(View.GONE, buy.findViewById(R.id.iv_tick_zfb).getVisibility());
        click(buy, R.id.btn_pay);
        waitToast("未安装微信");
        waitFor(() -> shadowOf(pay).getOnClickListener() != null);

        click(buy, R.id.rl_pay_zfb);
        // Logging in elsewhere makes the stored token stale before the Alipay attempt, which ends
        // in the network error toast.
        loginElsewhere(name);
        click(buy, R.id.btn_pay);
        waitToast("请检查网络或者联系我们！");
    }

    @Test
    public void wechatResultReachesThePurchaseFromPayAgainOrFromTheGate() throws Exception {
        login(0);
        // Pay again on the personal info screen starts the purchase screen.
        click(Robolectric.buildActivity(PersonalInfoActivity.class).setup().get(), R.id.tv_pay_again);
        Intent payAgain = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class, payAgain).setup().get();
        // One result screen receives all three responses in turn.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // errCode -2 gives the cancelled toast, -1 a failure dialog, and 0 a success dialog with
        // the result screen finishing.
        resp.errCode = -2;
        result.onResp(resp);
        waitToast("支付已取消");
        resp.errCode = -1;
        result.onResp(resp);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付失败", messageOf(ShadowDialog.getLatestDialog()));
        resp.errCode = 0;
        result.onResp(resp);
        waitFor(() -> "支付成功".equals(messageOf(ShadowDialog.getLatestDialog())));
        assertTrue(result.isFinishing());
        buy.onBackPressed();
        // After success, leaving the purchase screen reports result code 101.
        assertEquals(101, shadowOf(buy).getResultCode());

        // A purchase opened with request code 1001, as the gate opens it, instead finishes on
        // success and starts ChooseLocationAct with resultCode 101.
        buy = Robolectric.buildActivity(BuyVipActivity.class, new Intent().putExtra("requestCode", 1001)).setup().get();
        // The same success response is delivered again, now reaching the newest purchase screen.
        result.onResp(resp);
        BuyVipActivity fromGate = buy;
        waitFor(fromGate::isFinishing);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseLocationAct.class.getName(), back.getComponent().getClassName());
        assertEquals(101, back.getIntExtra("resultCode", 0));
    }

    static CollectionPosition position(String name, double latitude) {
        CollectionPosition p = new CollectionPosition();
        p.name = name;
        p.latLng = new TxyAutoLatLng(latitude, 116.4);
        // time is the latitude in thousandths, e.g. 39.1 gives 39100, which the tests use to
        // delete by time.
        p.time = (long) (latitude * 1000);
        return p;
    }

    static List<String> positions() {
        SQLiteDatabase db = DatabaseManager.acquire();
        List<String> names = new ArrayList<>();
        // Names come out in queryAll's order, newest time first.
        for (CollectionPosition p : CollectionDao.queryAll(db)) {
            names.add(p.name);
        }
        // A last entry sums up history and route counts, e.g. "1 history, 1 route", so one list
        // compares all three tables.
        names.add(MockHistoryDao.queryAll(db).size() + " history, " + RouteHistoryDao.queryRecords(db, null, null).size() + " route");
        DatabaseManager.release(db);
        return names;
    }

    /** Taps a row of the backup screen, then a view of the dialog it opens, and waits for the progress to end in the text. */
    static void run(CloudBackupActivity backup, int row, int choice, String end) throws InterruptedException {
        click(backup, row);
        // The choice is a view in the dialog the row opens.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        waitFor(() -> {
            // The latest dialog may not have a tv_content view yet, hence the null check.
            TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
            return content != null && end.equals(content.getText().toString());
        });
    }

    @Test
    public void uploadThenDownloadMergingAndReplacing() throws Exception {
        login(30);
        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionDao.insertPosition(db, position("东", 39.1));
        CollectionDao.insertPosition(db, position("西", 39.2));
        CollectionMarker marker = new CollectionMarker();
        marker.title = "历史";
        marker.latLng = new TxyAutoLatLng(31.2, 121.4);
        marker.time = 5;
        MockHistoryDao.insertMarker(db, marker);
        CollectionRoute route = new CollectionRoute();
        route.id = 7;
        route.labels = Arrays.asList("甲", "乙");
        route.points = Arrays.asList(new TxyAutoLatLng(1, 1), new TxyAutoLatLng(2, 2));
        // Route 7 with two labelled points gives the route count checked after downloads.
        RouteHistoryDao.insertRoute(db, route);
        DatabaseManager.release(db);
        CloudBackupActivity backup = Robolectric.buildActivity(CloudBackupActivity.class, openCloudBackup()).setup().get();

        run(backup, R.id.rl_upload, R.id.tv_confirm, "上传成功！");
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        // A finished upload shows 100%; btn_finish then closes the progress dialog.
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tv_progress)).getText().toString());
        progress.findViewById(R.id.btn_finish).performClick();
        assertFalse(progress.isShowing());

        db = DatabaseManager.acquire();
        // Both uploaded favourites are deleted by time and history is cleared, then 南 is added
        // locally so merge and replace give different lists.
        CollectionDao.deleteByTimeStamp(db, 39100);
        CollectionDao.deleteByTimeStamp(db, 39200);
        MockHistoryDao.clear(db);
        CollectionDao.insertPosition(db, position("南", 39.3));
        DatabaseManager.release(db);
        // rl_download2 merges: 南 stays, 西 and 东 come back newest time first, history returns and
        // the route stays single.
        run(backup, R.id.rl_download, R.id.rl_download2, "合并成功！");
        assertEquals(Arrays.asList("南", "西", "东", "1 history, 1 route"), positions());

        // rl_download1 replaces: the local-only 南 is gone.
        run(backup, R.id.rl_download, R.id.rl_download1, "替换成功！");
        assertEquals(Arrays.asList("西", "东", "1 history, 1 route"), positions());
    }

    /** Starts a backup and taps cancel while the database is held, so the run cannot have written yet; waits for it to end. */
    static void cancel(CloudBackupActivity backup, int row, int choice) throws InterruptedException {
        // The lock on DatabaseManager.class is held from the start tap to the cancel tap, so any
        // part of the run that synchronizes on the same class waits until then.
        synchronized (DatabaseManager.class) {
            click(backup, row);
            ShadowDialog.getLatestDialog().findViewById(choice).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_finish).performClick();
        }
        // Joins every live CloudBackupThread, so the cancelled run has ended before the caller
        // checks results.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof CloudBackupThread) t.join();
        }
    }

    @Test
    public void cancelStopsAnUploadAndAReplace() throws Exception {
        login(30);
        SQLiteDatabase db = DatabaseManager.acquire();
        CollectionDao.insertPosition(db, position("北", 39.4));
        DatabaseManager.release(db);
        CloudBackupActivity backup = Robolectric.buildActivity(CloudBackupActivity.class, openCloudBackup()).setup().get();
        cancel(backup, R.id.rl_upload, R.id.tv_confirm);
        // A cancelled upload leaves nothing on the server, so a replace reports no sync record.
        run(backup, R.id.rl_download, R.id.rl_download1, "服务器获取同步记录失败，请先执行上传操作！");

        run(backup, R.id.rl_upload, R.id.tv_confirm, "上传成功！");
        db = DatabaseManager.acquire();
        // 中 exists only locally when the replace is cancelled.
        CollectionDao.insertPosition(db, position("中", 39.5));
        DatabaseManager.release(db);
        cancel(backup, R.id.rl_download, R.id.rl_download1);
        // The cancelled replace kept 中 and changed nothing.
        assertEquals(Arrays.asList("中", "北", "0 history, 0 route"), positions());
    }

    @Test
    public void downloadWithoutUploadAndLoginElsewhereAreTold() throws Exception {
        String name = login(30);
        CloudBackupActivity backup = Robolectric.buildActivity(CloudBackupActivity.class, openCloudBackup()).setup().get();
        // A fresh account has no upload, so download reports no sync record.
        run(backup, R.id.rl_download, R.id.rl_download2, "服务器获取同步记录失败，请先执行上传操作！");
        loginElsewhere(name);
        // After logging in elsewhere the upload is refused and progress never leaves 0%.
        run(backup, R.id.rl_upload, R.id.tv_confirm, "账号已在其他地方登录，请重新登录！");
        assertEquals("0%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
    }
}
