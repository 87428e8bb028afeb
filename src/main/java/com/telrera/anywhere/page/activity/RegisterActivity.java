/*
 * Collects a username, password, confirmation, phone and SMS code to sign up an account. onCreate
 * inflates the layout, then initViews looks up the widgets, and initData wires the listeners and
 * records whether the screen was opened with requestCode 1000. onClick routes taps to the SMS-code
 * request, the login screen or submitRegister, which runs the local checks in order and sends a
 * JSON body through TaskDispatcher. handleRegisterResponse decrypts the returned user data, stores
 * it, posts a RegisterSuccessEvent and schedules finishRunnable on titleBar; launchedForResult
 * decides whether that finish also reopens ChooseLocationAct.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.network.api.GetCodeRequest;
import com.telrera.anywhere.network.api.RegisterRequest;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.dialog.LoadingDialog;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.ui.dialog.success.RegisterSuccessDialog;
import com.telrera.anywhere.model.event.RegisterSuccessEvent;
import com.telrera.anywhere.util.AesUtils;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.widgets.VerifyCodeTimer;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends TXBaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    /**
     * True only when the starting intent carried requestCode 1000. It is read by goToLogin and
     * finishRunnable, and finishRunnable clears it so ChooseLocationAct is launched once.
     */
    private boolean launchedForResult;
    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView loginButton;
    private TextView registerButton;
    private LoadingDialog loadingDialog;
    /**
     * Shown from a successful registration until finishRunnable closes the screen.
     */
    private RegisterSuccessDialog successDialog;
    /**
     * Package-visible; it is the view on which finishRunnable is posted with a delay and from
     * which onDestroy removes it.
     */
    RelativeLayout titleBar;
    /**
     * Shared by the four required text fields, so every edit re-evaluates the register button's
     * background and the look tracks emptiness live; the code field is not watched and does not
     * affect it.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable editable) {
            RegisterActivity.this.updateRegisterButton();
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Uses the trimmed phone and type 1; returns an empty string if JSONObject.put throws.
     */
    private String buildCodeRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", this.phoneEdit.getText().toString().trim());
            json.put("type", 1);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Sends the raw field text without trimming; the code under key yzm is never checked locally,
     * so an empty code is sent as an empty string.
     */
    private String buildRegisterBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("username", this.usernameEdit.getText().toString());
            json.put("password", this.passwordEdit.getText().toString());
            json.put("passwordConfirm", this.confirmPasswordEdit.getText().toString());
            json.put("mobile", this.phoneEdit.getText().toString());
            json.put("yzm", this.codeEdit.getText().toString());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The phone must pass checkPhoneFormat first, which toasts and stops the method on failure.
     * The VerifyCodeTimer on the get-code button starts before the request is dispatched, so it
     * starts whatever the network result.
     */
    private void requestSmsCode() {
        if (checkPhoneFormat()) {
            String body = buildCodeRequestBody();
            new VerifyCodeTimer(this.getCodeButton, 60000L, 1000L).start();
            GetCodeRequest getCodeRequest = new GetCodeRequest(new StringResponseListener() {
                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onFailure(NetTask task, Exception exc) {
                    ToastUtil.show("获取短信：网络错误！");
                }

                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onSuccess(NetTask task, String response, long time) {
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getInt("code") != 200) {
                            ToastUtil.show(json.getString("msg"));
                        }
                    } catch (Throwable ignored) {
                        ToastUtil.show("获取短信失败，请稍后再试！");
                    }
                }
            }, body);
            TaskDispatcher.getInstance().execute(getCodeRequest);
        }
    }

    /**
     * Forwards requestCode 1000 to LoginActivity only when this screen was itself opened with it;
     * this activity is not finished here.
     */
    private void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        if (this.launchedForResult) {
            intent.putExtra("requestCode", 1000);
        }
        startActivity(intent);
    }

    /**
     * Does nothing when the token is null.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only changes the background: gray when any of username, password, confirmation or phone is
     * blank after trimming, otherwise the active style. The button stays clickable either way, and
     * submitRegister does the real checks.
     */
    private void updateRegisterButton() {
        String username = this.usernameEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();
        String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
        String phone = this.phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || TextUtils.isEmpty(phone)) {
            this.registerButton.setBackgroundResource(R.drawable.shape_circle_corner_gray_bg);
        } else {
            this.registerButton.setBackgroundResource(R.drawable.shape_clone_app_btn);
        }
    }

    /**
     * Called from initData, after initViews; every field must already be looked up or these calls
     * throw NullPointerException.
     */
    private void bindListeners() {
        this.registerButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.getCodeButton.setOnClickListener(this);
        this.usernameEdit.addTextChangedListener(this.textWatcher);
        this.passwordEdit.addTextChangedListener(this.textWatcher);
        this.confirmPasswordEdit.addTextChangedListener(this.textWatcher);
        this.phoneEdit.addTextChangedListener(this.textWatcher);
    }

    /**
     * Returns true, after a toast for the first empty field in the order username, password,
     * confirmation, phone, when something is missing, and false when all four hold text; callers
     * therefore negate it. Values are not trimmed here, so a space-only entry passes this check.
     */
    private boolean checkEmptyFields() {
        String message;
        if (TextUtils.isEmpty(this.usernameEdit.getText().toString())) {
            message = "用户名不能为空";
        } else if (TextUtils.isEmpty(this.passwordEdit.getText().toString())) {
            message = "密码不能为空";
        } else if (TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString())) {
            message = "确认密码不能为空";
        } else if (!TextUtils.isEmpty(this.phoneEdit.getText().toString())) {
            return false;
        } else {
            message = "手机号不能为空";
        }
        ToastUtil.show(message);
        return true;
    }

    /**
     * Compares the trimmed values; on a mismatch it toasts and returns false.
     */
    private boolean checkPasswordsMatch() {
        String password = this.passwordEdit.getText().toString().trim();
        String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
        if (password != null && confirmPassword != null && password.equals(confirmPassword)) {
            return true;
        }
        ToastUtil.show("两次输入的密码不一致");
        return false;
    }

    private boolean checkConfirmPasswordFormat() {
        // Accepts 6 to 20 ASCII letters or digits: "abc123" passes, while "abc12" (5 characters)
        // or "abc 123" (has a space) fails.
        if (Pattern.compile("^[a-zA-Z0-9]{6,20}$").matcher(this.confirmPasswordEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("密码确认格式不正确");
        return false;
    }

    private boolean checkPasswordFormat() {
        if (Pattern.compile("^[a-zA-Z0-9]{6,20}$").matcher(this.passwordEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("密码格式不正确");
        return false;
    }

    private boolean checkPhoneFormat() {
        // Needs exactly 11 digits with no spaces or plus sign, so 10 or 12 digits fail.
        if (Pattern.compile("^\\d{11}$").matcher(this.phoneEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("手机号格式不正确");
        return false;
    }

    /**
     * Returns true only when the focused view is an EditText and the raw touch point lies outside
     * its rectangle. The bounds are strict, so a touch exactly on an edge counts as outside. For a
     * field at (40, 200) sized 300x60, a touch at raw (100, 230) is inside and returns false.
     */
    private boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] location = {0, 0};
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = view.getHeight() + top;
        int right = view.getWidth() + left;
        return !(motionEvent.getRawX() > left && motionEvent.getRawX() < right && motionEvent.getRawY() > top && motionEvent.getRawY() < bottom);
    }

    private boolean checkUsernameFormat() {
        // Usernames need 8 to 20 letters or digits, a higher minimum than the 6 used for
        // passwords.
        if (Pattern.compile("^[a-zA-Z0-9]{8,20}$").matcher(this.usernameEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("用户名格式不正确");
        return false;
    }

    private void submitRegister() {
        // The && chain stops at the first failing check, so the user sees one toast at a time:
        // empty fields, then username, password, confirmation and phone format, then the password
        // match.
        if (!checkEmptyFields() && checkUsernameFormat() && checkPasswordFormat() && checkConfirmPasswordFormat() && checkPhoneFormat() && checkPasswordsMatch()) {
            RegisterRequest registerRequest = new RegisterRequest(new StringResponseListener() {
                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onFailure(NetTask task, Exception exc) {
                    RegisterActivity.this.loadingDialog.dismiss();
                    ToastUtil.showTextRes(R.string.network_error);
                }

                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onSuccess(NetTask task, String response, long time) {
                    RegisterActivity.this.handleRegisterResponse(response);
                }
            }, buildRegisterBody());
            TaskDispatcher.getInstance().execute(registerRequest);
            // The dialog is dismissed in handleRegisterResponse when onSuccess is called, or in
            // onFailure.
            this.loadingDialog.show();
        }
    }

    private void handleRegisterResponse(String response) {
        // Dismissed first, so the dialog closes whatever the body contains.
        this.loadingDialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("code");
            // Code 200 carries an encrypted data string; 201 shows a fixed "already registered,
            // please log in" toast; any other code shows the server's msg.
            if (code == 200) {
                String data = json.getString("data");
                try {
                    // The bytes of the data string are decrypted with AES and PKCS7 padding using
                    // fixed key and IV strings, and the result is parsed as the user JSON. Any
                    // failure is printed and told, and the screen stays open.
                    JSONObject userJson = new JSONObject(AesUtils.decryptPkcs7("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", data.getBytes()));
                    int vipStatus = userJson.getInt("vip_status");
                    String token = userJson.getString("token");
                    String username = userJson.getString("username");
                    // mobile is optional, since optString gives an empty string when it is
                    // missing; vip_status, token and username are required, and a missing one
                    // throws into the catch.
                    String mobile = userJson.optString("mobile");
                    // Stores the username typed on this screen, while the event below carries the
                    // username the server returned. vip_status becomes a boolean: 1 gives true,
                    // and 0 or 2 gives false.
                    AccountManager.getInstance().saveUserInfo(new UserInfo(token, this.usernameEdit.getText().toString(), true, vipStatus == 1, "", mobile, "", false));
                    EventBus.getDefault().post(new RegisterSuccessEvent(username, token, true, vipStatus == 1, "", null, false));
                    // finishRunnable runs 800 ms after this post; onDestroy removes it if the
                    // activity goes away first, and a screen already destroyed shows nothing.
                    runOnUiThread(new Runnable() {
                        @Override // java.lang.Runnable
                        public void run() {
                            if (RegisterActivity.this.isDestroyed()) return;
                            RegisterActivity.this.successDialog = new RegisterSuccessDialog(RegisterActivity.this, getString(R.string.register_success));
                            RegisterActivity.this.successDialog.show();
                            RegisterActivity.this.titleBar.postDelayed(RegisterActivity.this.finishRunnable, 800L);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show("注册失败，请稍后再试！");
                }
            } else {
                ToastUtil.show(code == 201 ? "已注册，请直接登录账号。" : json.getString("msg"));
            }
        } catch (Throwable ignored) {
            ToastUtil.show("注册失败，请稍后再试！");
        }
    }

    /**
     * When the screen was opened with requestCode 1000, it clears launchedForResult and starts
     * ChooseLocationAct with resultCode 1, requestCode 1000 and the flags below; in every case the
     * activity then finishes.
     */
    java.lang.Runnable finishRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            if (RegisterActivity.this.launchedForResult) {
                RegisterActivity.this.launchedForResult = false;
                Intent intent = new Intent(RegisterActivity.this, ChooseLocationAct.class);
                intent.putExtra("resultCode", 1);
                intent.putExtra("requestCode", 1000);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                RegisterActivity.this.startActivity(intent);
            }
            RegisterActivity.this.successDialog.dismiss();
            RegisterActivity.this.finish();
        }
    };

    /**
     * bindListeners runs before the null check, so listeners are wired even without an intent; a
     * missing requestCode extra defaults to 0, which leaves launchedForResult false.
     */
    protected void initData() {
        bindListeners();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int requestCode = intent.getIntExtra("requestCode", 0);
        if (requestCode == 1000) {
            this.launchedForResult = true;
        } else {
            this.launchedForResult = false;
        }
    }

    protected void initViews() {
        this.titleBar = findViewById(R.id.titleBar);
        this.backButton = findViewById(R.id.imgBtn_back);
        this.usernameEdit = findViewById(R.id.et_username);
        this.passwordEdit = findViewById(R.id.et_password);
        this.confirmPasswordEdit = findViewById(R.id.et_password_confirm);
        this.phoneEdit = findViewById(R.id.et_phone);
        this.codeEdit = findViewById(R.id.et_phone_vertify);
        this.getCodeButton = findViewById(R.id.tv_getvertifycode);
        this.registerButton = findViewById(R.id.tv_register);
        this.loginButton = findViewById(R.id.tv_login);
        // Created once here and reused for every register attempt.
        this.loadingDialog = new LoadingDialog(this);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only on a down event (ACTION_DOWN) does it hide the soft keyboard, and only when the tap
        // lands outside the focused text field. The event is always passed to super, so taps still
        // reach their targets.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (isTouchOutsideEditText(currentFocus, motionEvent)) {
                hideKeyboard(currentFocus.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override // android.view.View.OnClickListener
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        // The back button behaves like the system back key; other ids are ignored.
        switch (view.getId()) {
            case R.id.imgBtn_back:
                onBackPressed();
                return;
            case R.id.tv_getvertifycode:
                requestSmsCode();
                return;
            case R.id.tv_login:
                goToLogin();
                return;
            case R.id.tv_register:
                submitRegister();
                return;
            default:
                return;
        }
    }

    /**
     * The order matters: setContentView must come before the lookups in initViews, and initViews
     * before initData, because bindListeners uses those fields.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_register);
        initStatusBar();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending finishRunnable, so it cannot start ChooseLocationAct or call finish
        // after the activity is destroyed, and closes the dialogs still showing.
        this.titleBar.removeCallbacks(this.finishRunnable);
        this.loadingDialog.dismiss();
        if (this.successDialog != null) this.successDialog.dismiss();
    }
}
