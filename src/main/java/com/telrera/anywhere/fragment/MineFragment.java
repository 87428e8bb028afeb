/*
 * Drives the account tab. It shows either a register/login panel or a VIP panel with the username,
 * VIP badge and expiry, and it routes row taps to other screens, to the update check or to web
 * pages. createContentView looks up all views; initData, which dereferences them, attaches click
 * listeners, adds the fragment as an AccountManager listener and registers it on the default
 * EventBus. The panel is redrawn from stored preferences whenever the fragment resumes or is shown
 * again, and it also changes as LoginSuccessEvent, RegisterSuccessEvent, UserInfo and LOGOUT
 * account events arrive. The EventBus registration and the account listener are dropped in
 * onDestroy.
 */
package com.telrera.anywhere.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.page.activity.AuthActivity;
import com.telrera.anywhere.page.activity.ConsumerServiceActivity;
import com.telrera.anywhere.page.activity.LoginActivity;
import com.telrera.anywhere.page.activity.PersonalInfoActivity;
import com.telrera.anywhere.page.activity.RegisterActivity;
import com.telrera.anywhere.page.activity.WebAct;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.dialog2.CheckingUpdateDialog;
import com.telrera.anywhere.model.event.LoginSuccessEvent;
import com.telrera.anywhere.model.event.RegisterSuccessEvent;
import com.telrera.anywhere.util.AppVersion;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.util.UpdateChecker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class MineFragment extends BaseFragment implements View.OnClickListener,
        View.OnLongClickListener, AccountManager.AccountListener {
    private static final String TAG = "MineFragment";
    private TextView loginText;
    private RelativeLayout suggestionLayout;
    private TextView versionText;
    private RelativeLayout updateLayout;
    private RelativeLayout privacyLayout;
    private RelativeLayout serviceAgreementLayout;
    private RelativeLayout customerServiceLayout;
    private TextView registerText;
    private CheckingUpdateDialog loadingDialog;
    private RelativeLayout personalInfoLayout;
    private ImageView vipIcon;
    private ProgressBar settingsProgress;
    private RelativeLayout vipLayout;
    private RelativeLayout authLayout;
    private TextView usernameText;
    private TextView introText;
    private TextView expireTimeText;
    private LinearLayout registerLoginLayout;

    /**
     * Holds the last value passed to onHiddenChanged. It starts false, and onResume refreshes only
     * while it is false, so a hidden tab does not redraw.
     */
    private boolean hidden;

    @Override
    protected void initData() {
        bindClickListeners();

        // The isRegistered check stops a repeated initData from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 根据当前账号的VIP状态更新UI显示
     */
    private void refreshUserInfo() {
        // Reads the login flag and the values under keys u, t, ii and e from PrefsUtil. The VIP
        // panel is shown only when the flag is set and both the u and t strings are non-empty;
        // otherwise the register/login panel is shown.
        boolean isUserLogin = isLoggedIn();
        String username = PrefsUtil.getString("u", "");
        String token = PrefsUtil.getString("t", "");
        Boolean isVip = PrefsUtil.getBoolean("ii", false);
        String expireTime = PrefsUtil.getString("e", "");
        if (!isUserLogin || TextUtils.isEmpty(username) || TextUtils.isEmpty(token)) {
            vipLayout.setVisibility(View.GONE);
            registerLoginLayout.setVisibility(View.VISIBLE);
        } else {
            registerLoginLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(username);
            if (isVip) {
                vipIcon.setImageResource(R.drawable.ic_vip_on);

                expireTimeText.setVisibility(View.VISIBLE);
                // Only the VIP branch shows and fills the expiry line; the non-VIP branch hides it.
                expireTimeText.setText(context.getString(R.string.vip_expire_time_str, expireTime));
            } else {
                vipIcon.setImageResource(R.drawable.ic_vip_off);
                expireTimeText.setVisibility(View.GONE);
            }
        }

        // Measures the milliseconds since AccountManager last updated; a status request is made
        // only when this is at least 30 seconds. Resuming 12 s after an update returns early,
        // while resuming after 45 s calls requestStatus(false).
        long time = System.currentTimeMillis() - AccountManager.getInstance().getLastUpdateTime();
        if (time < 30 * 1000L) {
            return;
        }
        AccountManager.getInstance().requestStatus(false);
    }

    /*
     * 是否登录了
     *
     * @return
     */
    private boolean isLoggedIn() {
        // The il preference is the single login flag shared by refreshUserInfo, setupVipPanel,
        // openAuth and openPersonalInfo.
        return PrefsUtil.getBoolean("il", false);
    }

    /**
     * 初始化点击事件
     */
    private void bindClickListeners() {
        introText.setOnClickListener(this);
        customerServiceLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        personalInfoLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        registerText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        updateLayout.setOnLongClickListener(this);
        // Registers this fragment for account callbacks, handled in onAccountEvent.
        AccountManager.getInstance().addListener(this);
        serviceAgreementLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        suggestionLayout.setOnClickListener(this);
    }

    /**
     * 检查更新
     */
    private void checkForUpdate() {
        runUpdateCheck();
    }

    /**
     * 显示加载中对话框
     */
    private void showLoadingDialog() {
        // Each call creates a new CheckingUpdateDialog that replaces the field, so onComplete
        // dismisses whichever dialog was shown last.
        loadingDialog = new CheckingUpdateDialog(getActivity());
        loadingDialog.show();
    }

    private void hideLoading() {
    }

    /**
     * 显示加载框并检查更新
     */
    private void runUpdateCheck() {
        // The loading dialog is shown before the check starts and is dismissed only from the
        // callback's onComplete.
        this.showLoadingDialog();
        UpdateChecker checker = new UpdateChecker(getActivity());
        checker.checkUpdate(new UpdateChecker.UpdateCallback() {

            @Override
            public void onComplete() {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 打开网页
     */
    private void openWebPage(int type) {
        Intent intent = new Intent(context, WebAct.class);
        // WebAct receives the row's number under the type extra: 0 for rl_service_xy, 1 for
        // rl_service_ys, 3 for the introduction text and 4 for suggestions.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void setupPrivacy() {

    }

    private void setupFeedback() {

    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views and sets the version label; click listeners are attached later in
        // initData, which needs every field assigned here to be non-null.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        vipIcon = rootView.findViewById(R.id.iv_vip);
        expireTimeText = rootView.findViewById(R.id.tv_expire_time);
        usernameText = rootView.findViewById(R.id.tv_username);
        introText = rootView.findViewById(R.id.tv_introduction);
        customerServiceLayout = rootView.findViewById(R.id.rl_customer_service);
        updateLayout = rootView.findViewById(R.id.rl_update);
        settingsProgress = rootView.findViewById(R.id.pb_settings);

        registerLoginLayout = rootView.findViewById(R.id.ll_register_or_login);
        registerText = rootView.findViewById(R.id.tv_register);
        loginText = rootView.findViewById(R.id.tv_login);
        personalInfoLayout = rootView.findViewById(R.id.rl_personal_info);
        vipLayout = rootView.findViewById(R.id.rl_vip);
        authLayout = rootView.findViewById(R.id.rl_auth);
        versionText = rootView.findViewById(R.id.tv_version);
        versionText.setText(AppVersion.getVersionName());
        serviceAgreementLayout = rootView.findViewById(R.id.rl_service_xy);
        privacyLayout = rootView.findViewById(R.id.rl_service_ys);
        suggestionLayout = rootView.findViewById(R.id.rl_suggestion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    private void setupVipPanel() {
        boolean isLogged = PrefsUtil.getBoolean("il", false);
        if (isLogged) {
            showLoggedInState();
        } else {
            showLoggedOutState();
        }
    }

    private void showLoggedInState() {

    }

    private void showLoggedOutState() {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Rows that need an account (personal info, auth) check the login flag inside their open
        // methods, while the others open directly; ids without a case do nothing.
        switch (view.getId()) {
            case R.id.rl_customer_service:
                openConsumerService();
                break;

            case R.id.rl_update:
                checkForUpdate();
                break;

            case R.id.rl_personal_info:
                openPersonalInfo();
                break;

            case R.id.rl_auth:
                openAuth();
                break;

            case R.id.tv_register:
                openRegister();
                break;

            case R.id.tv_login:
                openLogin();
                break;

            case R.id.rl_service_xy:
                openWebPage(0);
                break;

            case R.id.rl_service_ys:
                openWebPage(1);
                break;

            case R.id.tv_introduction:
                openWebPage(3);
                break;

            case R.id.rl_suggestion:
                openWebPage(4);
                break;
        }
    }

    private void openConsumerService() {
        startActivity(new Intent(context, ConsumerServiceActivity.class));
    }

    private void openAuth() {
        // Without the login flag the user goes to LoginActivity instead of AuthActivity;
        // openPersonalInfo follows the same rule.
        if (isLoggedIn()) {
            Intent intent = new Intent(context, AuthActivity.class);
            intent.putExtra("what", 0);
            startActivity(intent);
        } else {
            openLogin();
        }
    }

    private void openLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    private void openRegister() {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivity(intent);
    }

    private void openPersonalInfo() {
        if (isLoggedIn()) {
            startActivity(new Intent(context, PersonalInfoActivity.class));
        } else {
            openLogin();
        }
    }

    /**
     * 用户登录了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {

        // Draws the logged-in panel straight from the event rather than from preferences. It then
        // builds a UserInfo from the same fields, with the sixth and seventh arguments null, and
        // posts it on EventBus.
        usernameText.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.VISIBLE);
        usernameText.setText(event.username);
        registerLoginLayout.setVisibility(View.GONE);
        if (event.isVip) {
            vipIcon.setImageResource(R.drawable.ic_vip_on);
            expireTimeText.setVisibility(View.VISIBLE);
            expireTimeText.setText(context.getString(R.string.vip_expire_time_str, event.expireTime));
        } else {
            vipIcon.setImageResource(R.drawable.ic_vip_off);
        }
        EventBus.getDefault().post(new UserInfo(event.token, event.username, event.isLogin, event.isVip, event.expireTime, null, null, event.isAuthenticate));

        if (!event.isAuthenticate) {
            hideLoading();
        }
    }

    /**
     * 用户注册了
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegisterSuccessEvent event) {

        // Performs the same panel update as the login handler, without the isAuthenticate check
        // afterwards.
        usernameText.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.VISIBLE);
        usernameText.setText(event.username);
        registerLoginLayout.setVisibility(View.GONE);
        if (event.isVip) {
            vipIcon.setImageResource(R.drawable.ic_vip_on);
            expireTimeText.setVisibility(View.VISIBLE);
            expireTimeText.setText(context.getString(R.string.vip_expire_time_str, event.expireTime));
        } else {
            vipIcon.setImageResource(R.drawable.ic_vip_off);
        }
        EventBus.getDefault().post(new UserInfo(event.token, event.username, event.isLogin, event.isVip, event.expireTime, null, null, event.isAuthenticate));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserInfo userInfo) {
        // A UserInfo with loggedIn false resets the icon and switches back to the register/login
        // panel; the username and expiry texts are not touched here.
        if (!userInfo.loggedIn) {
            vipIcon.setImageResource(R.drawable.login_header_default);
            registerLoginLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        } else {
            registerLoginLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
            // For a VIP only the expiry text is updated, and for a non-VIP only the username, so
            // each branch leaves the other field as it was drawn before.
            if (userInfo.vip) {
                vipIcon.setImageResource(R.drawable.ic_vip_on);
                expireTimeText.setText(context.getString(R.string.vip_expire_time_str, userInfo.vipTime));
            } else {
                vipIcon.setImageResource(R.drawable.ic_vip_off);
                usernameText.setText(userInfo.username);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        // Refreshing when the fragment is shown again picks up changes made while it was hidden;
        // the stored flag is also read by onResume.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also fires while the fragment is hidden, so the stored flag keeps it from
        // redrawing an invisible panel.
        if (!hidden) {
            refreshUserInfo();
        }
    }

    @Override
    public boolean onLongClick(View view) {

        switch (view.getId()) {
            case R.id.rl_update:

                break;
        }

        // Returning true consumes the long press, so holding the update row never also starts the
        // update check through onClick.
        return true;
    }

    @Override
    public void onVipStateChanged(AccountManager.VipState state) {

    }

    /**
     * 清除了，则显示清除后的效果
     */
    private void clearDisplay() {
        // Hides the username and expiry, restores the default header image and shows the
        // register/login panel instead of the VIP panel.
        usernameText.setVisibility(View.GONE);
        expireTimeText.setVisibility(View.GONE);
        vipIcon.setImageResource(R.drawable.login_header_default);

        registerLoginLayout.setVisibility(View.VISIBLE);
        vipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAccountEvent(AccountManager.AccountEvent event) {
        // Only LOGOUT is handled, and other AccountEvent values are ignored. After clearing the
        // views, it passes a UserInfo with empty strings and both flags false on EventBus.
        switch (event) {
            case LOGOUT:
                clearDisplay();
                EventBus.getDefault().post(new UserInfo("", "", false, false, "", null, null, false));
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the isRegistered guard in initData, and
        // the account listener added in bindClickListeners goes too, so no further events reach
        // the destroyed views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AccountManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    private void clearVipViews() {

    }

    private void handleTabSwitch(int tabIndex) {

    }
}
