/*
 * Drives the account screens reached from MainActivity's Mine tab under Robolectric against
 * AppServer, which setup starts before each test: registering, login, password reset and change,
 * real-name check, account deletion, VIP refresh and the web pages. Each activity the app starts
 * is built with opened, which consumes the next started intent, so intents must be taken in the
 * order the app fired them. Server replies arrive on other threads, so waitFor sleeps and idles
 * the main looper until a toast, dialog or state appears. account() makes fresh users through
 * direct requests, with serial keeping names and phone numbers distinct.
 */
package com.telrera.anywhere;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.dialog2.AgreementDialog;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.network.api.GetCodeRequest;
import com.telrera.anywhere.network.api.LoginRequest;
import com.telrera.anywhere.network.api.RegisterRequest;
import com.telrera.anywhere.page.activity.AuthActivity;
import com.telrera.anywhere.page.activity.LoginActivity;
import com.telrera.anywhere.page.activity.MainActivity;
import com.telrera.anywhere.page.activity.PersonalInfoActivity;
import com.telrera.anywhere.page.activity.RegisterActivity;
import com.telrera.anywhere.page.activity.ResetPasswordActivity;
import com.telrera.anywhere.page.activity.UpdatePwdActivity;
import com.telrera.anywhere.page.activity.WebAct;
import com.telrera.anywhere.ui.dialog.success.RegisterSuccessDialog;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.widgets.PasswordView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import appserver.Payments;

/** Accounts from the Mine tab against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Seeded from the clock so names and phone numbers differ between runs and grow with each new
     * account: with serial 4321 after the increment, account() makes member104321 with phone
     * 13910004321.
     */
    private static int serial = (int) (System.nanoTime() % 100000);
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startOnMineTab() throws Exception {
        // The server has to be running before MainActivity is set up and sends its first requests.
        AppServer.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The first tab's first-run permission request is not this test's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        // Every test starts on the Mine tab; its links and rows are what the tests click.
        click(main, R.id.rb_mine);
    }

    /** Runs the main looper until the condition holds: the server answers on other threads. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds, before the final assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Idling after each sleep runs the callbacks the server threads have posted to the
            // main looper, so the condition can see their effect.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    public static void waitToast(String text) throws InterruptedException {
        // Compares only the latest toast; login resets ShadowToast first so an older toast with
        // the same text cannot end its wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the activity that the app started last, checking its type. */
    static <T extends Activity> T opened(Class<T> type) {
        // Each call consumes one started intent, so two calls expect two started activities in
        // that order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the intent the app fired, so any extras in it reach the new
        // screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        // performClick runs the click listener at once on the test thread.
        activity.findViewById(id).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * request is a constructor reference such as GetCodeRequest::new that takes the listener and
     * the JSON body.
     */
    public static JSONObject send(BiFunction<StringResponseListener, String, NetTask> request, String json) throws Exception {
        // One-element array so the anonymous listener can hand the reply out.
        String[] reply = new String[1];
        request.apply(new StringResponseListener() {
            @Override
            public void onSuccess(NetTask task, String response, long time) {
                reply[0] = response;
            }

            @Override
            public void onFailure(NetTask task, Exception error) {
                // A failed request fails the test straight away instead of leaving reply empty.
                throw new AssertionError(error);
            }
        }, json).run();
        // The reply is read right after run() returns, so the test relies on onSuccess having been
        // called by then.
        return new JSONObject(reply[0]);
    }

    /** A new account on the server: {user name, password, phone}. */
    static String[] account() throws Exception {
        serial++;
        String[] account = {"member" + (100000 + serial), "pass123", "139" + (10000000 + serial)};
        // Type 1 is the code kind for registering; the same number is passed to smsCode to read
        // back the code the server issued.
        send(GetCodeRequest::new, "{\"mobile\":\"" + account[2] + "\",\"type\":1}");
        JSONObject reply = send(RegisterRequest::new, "{\"username\":\"" + account[0] + "\",\"password\":\"pass123\",\"passwordConfirm\":\"pass123\",\"mobile\":\""
                + account[2] + "\",\"yzm\":\"" + AppServer.smsCode(account[2], 1) + "\"}");
        // 200 is the success code in the server's replies.
        assertEquals(200, reply.getInt("code"));
        return account;
    }

    /** Logs in from the Mine tab's login link and returns whether the login screen closed. */
    boolean login(String name, String password) throws Exception {
        click(main, R.id.tv_login);
        LoginActivity login = opened(LoginActivity.class);
        ((PasswordView) login.findViewById(R.id.passwordView_username)).setText(name);
        ((PasswordView) login.findViewById(R.id.passwordView_password)).setText(password);
        // Cleared so that the wait below ends on this attempt's toast.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        // A success finishes the login screen and a refusal shows a toast; either ends the wait.
        waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login.isFinishing();
    }

    /**
     * Logged in: the register-or-login block is hidden, the VIP row shown and the user name filled
     * in.
     */
    void assertMineShows(String name) {
        assertEquals(View.GONE, main.findViewById(R.id.ll_register_or_login).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_vip).getVisibility());
        assertEquals(name, text(main, R.id.tv_username));
    }

    void assertMineLoggedOut() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_register_or_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_vip).getVisibility());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    void register(RegisterActivity register, String name, String mobile, boolean rightCode) throws Exception {
        type(register, R.id.et_username, name);
        type(register, R.id.et_password, "pass123");
        type(register, R.id.et_password_confirm, "pass123");
        type(register, R.id.et_phone, mobile);
        // Asking for a code starts the 60-second countdown on the button, which is checked right
        // after one idle.
        click(register, R.id.tv_getvertifycode);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒后重新获取", text(register, R.id.tv_getvertifycode));
        assertFalse(register.findViewById(R.id.tv_getvertifycode).isEnabled());
        waitFor(() -> AppServer.smsCode(mobile, 1) != null);
        String code = AppServer.smsCode(mobile, 1);
        // A wrong code differs only in its first digit: a leading 1 becomes 2, anything else
        // becomes 1, so 4829 turns into 1829.
        type(register, R.id.et_phone_vertify, rightCode ? code : (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        click(register, R.id.tv_register);
    }

    @Test
    public void registerTwoUsersFromTheMineTab() throws Exception {
        // taken is an existing user, used below to reach the already-registered reply.
        String[] taken = account();
        click(main, R.id.tv_register);
        RegisterActivity register = opened(RegisterActivity.class);
        register(register, "short", "13800000001", true);
        // "short" fails the local user name check, so the toast is there without waiting on the
        // server.
        assertEquals("用户名格式不正确", ShadowToast.getTextOfLatestToast());

        // Each attempt on the same screen uses a new phone number, so each one gets its own code.
        register(register, "newmember" + serial, "135" + (10000000 + serial), false);
        waitToast("验证码错误");
        register(register, taken[0], "137" + (10000000 + serial), true);
        waitToast("已注册，请直接登录账号。");
        register(register, "newmember" + serial, "138" + (10000000 + serial), true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Advancing the clock 800 ms lets the success dialog close itself and the register screen
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(register.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertMineShows("newmember" + serial);

        // Logs out through personal info so the second registration starts from a logged-out Mine
        // tab.
        click(main, R.id.rl_personal_info);
        click(opened(PersonalInfoActivity.class), R.id.tv_logout);
        assertMineLoggedOut();
        click(main, R.id.tv_register);
        register = opened(RegisterActivity.class);
        register(register, "othermember" + serial, "136" + (10000000 + serial), true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterSuccessDialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertMineShows("othermember" + serial);
    }

    @Test
    public void aRegisterThatCannotReachTheServerIsTold() throws Exception {
        click(main, R.id.tv_register);
        RegisterActivity register = opened(RegisterActivity.class);
        type(register, R.id.et_username, "lostmember" + serial);
        type(register, R.id.et_password, "pass123");
        type(register, R.id.et_password_confirm, "pass123");
        type(register, R.id.et_phone, "134" + (10000000 + serial));
        // The server address comes from this system property; port 1 on localhost makes the
        // request fail to connect, and finally restores the old value for later tests.
        String server = System.getProperty("anywhere.server");
        System.setProperty("anywhere.server", "http://localhost:1/");
        try {
            click(register, R.id.tv_register);
            waitToast("网络错误，请稍后再试！");
        } finally {
            System.setProperty("anywhere.server", server);
        }
        // The dialog shown last must be closed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginIsRefusedWithAWrongPasswordRemembersAndLogsOut() throws Exception {
        String[] account = account();
        assertFalse(login(account[0], "wrong123"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertMineLoggedOut();

        click(main, R.id.tv_login);
        LoginActivity login = opened(LoginActivity.class);
        // Remember-password is ticked before this login, so a new LoginActivity below comes up
        // with the name and password filled in.
        click(login, R.id.cbx_remember_password);
        ((PasswordView) login.findViewById(R.id.passwordView_username)).setText(account[0]);
        ((PasswordView) login.findViewById(R.id.passwordView_password)).setText(account[1]);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        assertMineShows(account[0]);
        assertEquals(account[2], AccountManager.getInstance().getMobile());

        // Built without an intent, to show the saved credentials are loaded on create.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(account[0], ((PasswordView) again.findViewById(R.id.passwordView_username)).getText());
        assertEquals(account[1], ((PasswordView) again.findViewById(R.id.passwordView_password)).getText());
        // Both links of this screen open their activities; the opened calls consume those intents
        // in order.
        click(again, R.id.tv_forget_password);
        opened(ResetPasswordActivity.class);
        click(again, R.id.tv_register);
        opened(RegisterActivity.class);

        click(main, R.id.rl_personal_info);
        PersonalInfoActivity info = opened(PersonalInfoActivity.class);
        click(info, R.id.tv_logout);
        // Logging out also finishes the personal info screen.
        assertTrue(info.isFinishing());
        assertMineLoggedOut();
    }

    @Test
    public void resetAForgottenPasswordThenChangeIt() throws Exception {
        String[] account = account();
        click(main, R.id.tv_login);
        click(opened(LoginActivity.class), R.id.tv_forget_password);
        ResetPasswordActivity reset = opened(ResetPasswordActivity.class);
        type(reset, R.id.et_username, account[0]);
        type(reset, R.id.et_phone_or_email, account[2]);
        click(reset, R.id.tv_get_vefification_code);
        // Type 3 is the code kind for a password reset.
        waitFor(() -> AppServer.smsCode(account[2], 3) != null);
        type(reset, R.id.et_vefification_code, AppServer.smsCode(account[2], 3));
        type(reset, R.id.et_new_password, "reset123");
        type(reset, R.id.et_new_password_confirm, "reset123");
        click(reset, R.id.tv_submit);
        // the reply is handled off the main thread: the toast is posted, then the screen finishes
        waitFor(() -> reset.isFinishing() && "密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the reset the old password is refused and the new one works.
        assertFalse(login(account[0], account[1]));
        assertTrue(login(account[0], "reset123"));

        click(main, R.id.rl_personal_info);
        click(opened(PersonalInfoActivity.class), R.id.rl_change_password);
        UpdatePwdActivity update = opened(UpdatePwdActivity.class);
        // A wrong old password must be refused before the right one is tried.
        type(update, R.id.et_old_password, "wrong123");
        type(update, R.id.et_new_password, "change123");
        type(update, R.id.et_new_password_confirm, "change123");
        click(update, R.id.tv_submit);
        waitToast("原密码错误");
        type(update, R.id.et_old_password, "reset123");
        click(update, R.id.tv_submit);
        // A successful change logs the user out and starts MainActivity, whose intent the opened
        // call below consumes.
        waitToast("密码修改成功，请重新登录");
        assertMineLoggedOut();
        opened(MainActivity.class);
        assertFalse(login(account[0], "reset123"));
        assertTrue(login(account[0], "change123"));
        assertMineShows(account[0]);
    }

    @Test
    public void verifyARealName() throws Exception {
        // Without a login, the real-name row leads to the login screen.
        click(main, R.id.rl_auth);
        opened(LoginActivity.class);
        String[] account = account();
        assertTrue(login(account[0], account[1]));
        click(main, R.id.rl_auth);
        AuthActivity auth = opened(AuthActivity.class);
        assertEquals("未实名认证", text(auth, R.id.tv_msg));
        click(auth, R.id.bt_auth);
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth).getVisibility());
        type(auth, R.id.et_auth_name, "张三");
        // A 17-character number is refused locally, without a request, so the toast is checked at
        // once.
        type(auth, R.id.et_auth_num, "11010519491231002");
        click(auth, R.id.bt_auth);
        assertEquals("请输入正确的身份信息！", ShadowToast.getTextOfLatestToast());
        // 18 characters pass the local check but the server refuses this number; the version
        // ending in X below is accepted.
        type(auth, R.id.et_auth_num, "110105194912310021");
        click(auth, R.id.bt_auth);
        waitToast("身份信息有误，实名认证失败");
        type(auth, R.id.et_auth_num, "11010519491231002X");
        click(auth, R.id.bt_auth);
        waitToast("实名认证成功");
        assertTrue(AccountManager.getInstance().getUserInfo().authenticated);
        // After success MainActivity is started after a delay; each round advances the clock 100
        // ms, and peek leaves the intent for opened.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        opened(MainActivity.class);
    }

    @Test
    public void personalInfoShowsTheAccountAndDeletingItRefusesItsLogin() throws Exception {
        String[] account = account();
        assertTrue(login(account[0], account[1]));
        click(main, R.id.rl_personal_info);
        PersonalInfoActivity info = opened(PersonalInfoActivity.class);
        assertEquals("账号：" + account[0], text(info, R.id.tv_username));
        assertEquals("未开通会员", text(info, R.id.tv_fee_deadline));
        assertEquals("手机号：" + account[2], text(info, R.id.et_phonenumber));
        assertEquals("未实名认证", text(info, R.id.tv_verfifyname));

        click(info, R.id.tv_del);
        WebAct web = opened(WebAct.class);
        assertEquals("示例注销须知", text(web, R.id.tv_title));
        assertEquals(View.VISIBLE, web.findViewById(R.id.rl_del).getVisibility());
        // Delete stays unclickable until the agree box is ticked; clicking it anyway only brings
        // the please-read toast.
        assertFalse(web.findViewById(R.id.bt_del).isClickable());
        click(web, R.id.bt_del);
        assertEquals("请阅读并同意！", ShadowToast.getTextOfLatestToast());
        click(web, R.id.cb_del);
        assertTrue(web.findViewById(R.id.bt_del).isClickable());
        click(web, R.id.bt_del);
        waitFor(web::isFinishing);
        assertEquals("已注销账号！", ShadowToast.getTextOfLatestToast());
        // Deleting finishes both the web page and personal info, starts MainActivity and logs the
        // user out.
        assertTrue(info.isFinishing());
        opened(MainActivity.class);
        assertMineLoggedOut();
        assertFalse(login(account[0], account[1]));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDestroyedMineTabHearsNoMoreAccountEvents() throws Exception {
        String[] account = account();
        assertTrue(login(account[0], account[1]));
        View username = main.findViewById(R.id.tv_username);
        // The destroyed tab must no longer react to account events: after the logout below, the
        // name view keeps the visibility it had while logged in.
        controller.pause().stop().destroy();
        AccountManager.getInstance().logout();
        assertEquals(View.VISIBLE, username.getVisibility());
    }

    @Test
    public void mineTabRefreshesVipAndIsLoggedOutWhenTheServerRefusesTheToken() throws Exception {
        String[] account = account();
        assertTrue(login(account[0], account[1]));
        Payments.pay(account[0], 30);
        controller.pause().resume();
        // The payment is not shown yet: this resume does not fetch the account while the time
        // stored under luit is recent.
        assertEquals("", text(main, R.id.tv_expire_time));
        // Moving luit 30 seconds into the past makes the next resume fetch the account and show
        // the VIP deadline.
        PrefsUtil.putLong("luit", System.currentTimeMillis() - 30000);
        controller.pause().resume();
        waitFor(() -> text(main, R.id.tv_expire_time).startsWith("会员到期时间："));
        assertTrue(AccountManager.getInstance().isVip());

        // A second login on the server is what makes the server refuse the token the app holds.
        send(LoginRequest::new, "{\"username\":\"" + account[0] + "\",\"password\":\"pass123\"}");
        // 0 makes the next resume fetch at once, and the refused token logs the app out with the
        // toast checked below.
        PrefsUtil.putLong("luit", 0);
        controller.pause().resume();
        waitFor(() -> !AccountManager.getInstance().isLoggedIn());
        assertMineLoggedOut();
        assertEquals("账号状态发生变化，为了您的账号安全，请您重新登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoRefreshPollsUntilThePaymentShows() throws Exception {
        String[] account = account();
        assertTrue(login(account[0], account[1]));
        click(main, R.id.rl_personal_info);
        PersonalInfoActivity info = opened(PersonalInfoActivity.class);
        click(info, R.id.tv_refresh);
        // The first refresh ends without VIP; after the payment the screen keeps polling and shows
        // the deadline without another click.
        waitFor(() -> info.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals("未开通会员", text(info, R.id.tv_fee_deadline));
        Payments.pay(account[0], 30);
        waitFor(() -> text(info, R.id.tv_fee_deadline).startsWith("会员到期时间："));
        assertNotNull(AccountManager.getInstance().getUserInfo().vipTime);
    }

    @Test
    public void webPagesOpenFromTheMineTabAndTheAgreement() throws Exception {
        // Each row opens the page at the same index of pages.
        int[] rows = {R.id.rl_service_xy, R.id.rl_service_ys, R.id.tv_introduction, R.id.rl_suggestion};
        String[] pages = {"server", "privacy", "index", "feedback"};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            WebAct web = opened(WebAct.class);
            assertEquals("https://pages.example/#/" + pages[i], shadowOf((WebView) web.findViewById(R.id.wv_tl)).getLastLoadedUrl());
            assertEquals(View.GONE, web.findViewById(R.id.rl_del).getVisibility());
        }

        // The agreement dialog shown when MainActivity first started is the first shown dialog.
        Dialog agreement = ShadowDialog.getShownDialogs().get(0);
        assertTrue(agreement instanceof AgreementDialog);
        TextView xy = agreement.findViewById(R.id.tv_xy);
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        // Three links, in the order of the titles checked below.
        assertEquals(3, links.length);
        for (int type = 0; type < 3; type++) {
            links[type].onClick(xy);
            WebAct web = opened(WebAct.class);
            assertEquals(new String[]{"软件服务协议", "软件隐私政策", "示例第三方服务商说明书"}[type], text(web, R.id.tv_title));
        }
        // Agreeing closes the dialog; after a reset a new MainActivity shows no dialog, so the
        // agreement is remembered.
        agreement.findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreement.isShowing());
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
