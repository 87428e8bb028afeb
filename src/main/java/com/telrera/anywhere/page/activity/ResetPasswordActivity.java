/*
 * Lets a user reset a password by entering the username, phone, SMS code and the new password
 * twice. onCreate calls initViews, which inflates the layout, tints the status bar and looks up
 * the widgets, then initData binds the three click targets. onClick routes to the SMS-code request
 * or to submitReset. submitReset runs local checks in order and posts the fields as JSON through
 * TaskDispatcher, and handleResetResponse shows the server's message and closes the screen on code
 * 200. Unlike sign-up, there is no live button styling and no loading dialog.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.ui.statusbar.StatusBarUtil;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.network.api.GetCodeRequest;
import com.telrera.anywhere.network.api.RetPasswordRequest;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.util.ToastUtil;
import com.telrera.anywhere.widgets.VerifyCodeTimer;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends TXBaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private EditText codeInput;
    private TextView getCodeButton;
    private EditText confirmPasswordEdit;
    private EditText newPasswordEdit;
    private EditText usernameEdit;
    private EditText phoneEdit;
    private TextView submitButton;

    /**
     * The same shape as the sign-up code request but with type 3; returns an empty string if
     * building the JSON fails.
     */
    private String buildCodeRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", this.phoneEdit.getText().toString().trim());
            json.put("type", 3);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only checks that the phone field is not blank, not its 11-digit format, before starting the
     * countdown on the get-code button and dispatching the request.
     */
    private void requestSmsCode() {
        if (TextUtils.isEmpty(this.phoneEdit.getText().toString().trim())) {
            ToastUtil.show("验证方式不能为空");
            return;
        }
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

    /**
     * Skipped when there is no window token.
     */
    private void hideKeyboard(IBinder windowToken) {
        if (windowToken != null) {
            ((InputMethodManager) getApplicationContext().getSystemService("input_method")).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindListeners() {
        this.getCodeButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    /**
     * Values are trimmed, then checked in the order username, phone, code, new password,
     * confirmation. It returns true after a toast for the first blank one, and false only when all
     * five hold text.
     */
    private boolean checkEmptyFields() {
        String message;
        if (TextUtils.isEmpty(this.usernameEdit.getText().toString().trim())) {
            message = "用户名不能为空";
        } else if (TextUtils.isEmpty(this.phoneEdit.getText().toString().trim())) {
            message = "手机号不能为空";
        } else if (TextUtils.isEmpty(this.codeInput.getText().toString().trim())) {
            message = "验证码不能为空";
        } else if (TextUtils.isEmpty(this.newPasswordEdit.getText().toString().trim())) {
            message = "新密码不能为空";
        } else if (!TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString().trim())) {
            return false;
        } else {
            message = "新密码确认不能为空";
        }
        ToastUtil.show(message);
        return true;
    }

    /**
     * Compares trimmed values, so "abc123 " and "abc123" would match here, though
     * checkPasswordFormat runs first in submitReset and already rejects the trailing space.
     */
    private boolean checkPasswordsMatch() {
        String password = this.newPasswordEdit.getText().toString().trim();
        String confirmPassword = this.confirmPasswordEdit.getText().toString().trim();
        if (password != null && confirmPassword != null && password.equals(confirmPassword)) {
            return true;
        }
        ToastUtil.show("两次输入的密码不一致");
        return false;
    }

    private boolean checkConfirmFormat() {
        // Accepts 6 to 20 ASCII letters or digits.
        if (Pattern.compile("^[a-zA-Z0-9]{6,20}$").matcher(this.confirmPasswordEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("密码确认格式不正确");
        return false;
    }

    private boolean checkPasswordFormat() {
        if (Pattern.compile("^[a-zA-Z0-9]{6,20}$").matcher(this.newPasswordEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("密码格式不正确");
        return false;
    }

    private boolean checkPhoneFormat() {
        // Needs exactly 11 digits.
        if (Pattern.compile("^\\d{11}$").matcher(this.phoneEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("手机号格式不正确");
        return false;
    }

    /**
     * True only when the focused view is an EditText and the raw touch point falls strictly
     * outside its bounds. A null focus returns false, so dispatchTouchEvent never reads a window
     * token from null.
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
        // Accepts 8 to 20 letters or digits: "user1234" passes, and "user123" fails.
        if (Pattern.compile("^[a-zA-Z0-9]{8,20}$").matcher(this.usernameEdit.getText().toString()).matches()) {
            return true;
        }
        ToastUtil.show("用户名格式不正确");
        return false;
    }

    /**
     * Any well-formed reply shows its msg, an empty string if the key is missing, and only code
     * 200 finishes the screen. optInt gives 0 when code is absent, so such a reply keeps the
     * screen open.
     */
    private void handleResetResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            ToastUtil.show(json.optString("msg"));
            if (code == 200) {
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitReset() {
        // Unlike sign-up, the phone format is checked right after the username, before the
        // password checks.
        if (!checkEmptyFields() && checkUsernameFormat() && checkPhoneFormat() && checkPasswordFormat() && checkConfirmFormat() && checkPasswordsMatch()) {
            // The raw, untrimmed field text is sent; if a put fails, the exception is printed and
            // the object built so far is still sent.
            JSONObject json = new JSONObject();
            try {
                json.put("username", this.usernameEdit.getText().toString());
                json.put("password", this.newPasswordEdit.getText().toString());
                json.put("passwordConfirm", this.confirmPasswordEdit.getText().toString());
                json.put("mobile", this.phoneEdit.getText().toString());
                json.put("yzm", this.codeInput.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RetPasswordRequest retPasswordRequest = new RetPasswordRequest(new StringResponseListener() {
                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onFailure(NetTask task, Exception exc) {
                    ToastUtil.showTextRes(R.string.network_error);
                }

                @Override // com.telrera.anywhere.net.http.StringResponseListener
                public void onSuccess(NetTask task, String response, long time) {
                    ResetPasswordActivity.this.handleResetResponse(response);
                }
            }, json.toString());
            TaskDispatcher.getInstance().execute(retPasswordRequest);
        }
    }

    /**
     * Runs after initViews, whose lookups bindListeners depends on.
     */
    protected void initData() {
        bindListeners();
    }

    /**
     * Also inflates the layout, so onCreate never calls setContentView itself; the phone value
     * comes from the et_phone_or_email field.
     */
    protected void initViews() {
        setContentView(R.layout.activity_reset_password);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        this.backButton = findViewById(R.id.imgBtn_back);
        this.usernameEdit = findViewById(R.id.et_username);
        this.phoneEdit = findViewById(R.id.et_phone_or_email);
        this.codeInput = findViewById(R.id.et_vefification_code);
        this.newPasswordEdit = findViewById(R.id.et_new_password);
        this.confirmPasswordEdit = findViewById(R.id.et_new_password_confirm);
        this.submitButton = findViewById(R.id.tv_submit);
        this.getCodeButton = findViewById(R.id.tv_get_vefification_code);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // On a down event (ACTION_DOWN) outside the focused text field, hides the keyboard; the
        // event is always passed on to super.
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
        // Back behaves like the system back key; other ids do nothing.
        switch (view.getId()) {
            case R.id.imgBtn_back:
                onBackPressed();
                return;
            case R.id.tv_get_vefification_code:
                requestSmsCode();
                return;
            case R.id.tv_submit:
                submitReset();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // initViews must run before initData, because bindListeners reads the fields that
        // initViews sets.
        super.onCreate(bundle);
        initViews();
        initData();
    }
}
