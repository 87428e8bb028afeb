/*
 * Lets a signed-in user change their password by entering the old password, the new one and the
 * new one again. A submit tap runs a fixed chain of local checks, each showing a toast and
 * stopping on the first failure; only then is a JSON body with the stored token and the three raw
 * field values sent through TaskDispatcher. A response with code 200 logs the account out on the
 * UI thread. The LOGOUT event this activity listens for then opens MainActivity. The account
 * listener is added in onCreate and removed in onDestroy, so the two must stay paired.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.network.api.PasswordRequest;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.util.ToastUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePwdActivity extends TXBaseActivity implements View.OnClickListener, AccountManager.AccountListener {
    /**
     * Form fields read directly by every validator and by the request builder; nothing caches
     * their text.
     */
    private EditText oldPsw, newPsw, newPswConfirm;
    /**
     * Filled once from preferences in loadAccountInfo; userName is read but never sent, while
     * token goes into the request body.
     */
    private String userName, token;
    private ImageButton imgBtn_back;
    private TextView tv_submit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        lib.ui.statusbar.StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        findViews();
        initData();
    }

    /**
     * Registers for account events here; onDestroy removes the same listener, so any new early
     * return must keep that pairing.
     */
    private void bindListeners() {
        tv_submit.setOnClickListener(this);
        imgBtn_back.setOnClickListener(this);
        AccountManager.getInstance().addListener(this);
    }

    /**
     * Missing keys fall back to an empty string, so token is never null when the request is built.
     */
    private void loadAccountInfo() {
        userName = PrefsUtil.getString("u", "");
        token = PrefsUtil.getString("t", "");
    }

    /**
     * The result is inverted compared with the other checks: true means a field is blank and a
     * toast was shown. Only the first blank field is reported, in the order old, new, confirm.
     * Input made only of spaces counts as blank because of trim.
     */
    private boolean validateNotEmpty() {
        String msg = null;

        if (TextUtils.isEmpty(oldPsw.getText().toString().trim())) {
            msg = "老密码不能为空";
        } else if (TextUtils.isEmpty(newPsw.getText().toString().trim())) {
            msg = "新密码不能为空";
        } else if (TextUtils.isEmpty(newPswConfirm.getText().toString().trim())) {

            msg = "新密码确认不能为空";
        }
        if (msg != null) {
            ToastUtil.show(msg);
            return true;
        }
        return false;
    }

    /**
     * Checks the untrimmed text against 6 to 20 ASCII letters or digits: "abc123" passes, while
     * "abc12" (too short) and "abc 123" (space) fail.
     */
    private boolean validateConfirmFormat() {
        String password = newPswConfirm.getText().toString();
        String rule = "^[a-zA-Z0-9]{6,20}$";

        boolean status = Pattern.compile(rule).matcher(password).matches();
        if (status) {
            return true;
        }
        ToastUtil.show("新密码确认格式不正确");
        return false;
    }

    private boolean validateNewFormat() {
        String password = newPsw.getText().toString();
        String rule = "^[a-zA-Z0-9]{6,20}$";

        boolean status = Pattern.compile(rule).matcher(password).matches();
        if (status) {
            return true;
        }
        ToastUtil.show("新密码格式不正确");
        return false;
    }

    /**
     * Runs only after all three format checks pass, so the fields hold no spaces and trimming here
     * changes nothing.
     */
    private boolean checkConfirmMatches() {
        String newPwd = newPsw.getText().toString().trim();
        String newRePwd = newPswConfirm.getText().toString().trim();

        if (newPwd.equals(newRePwd)) {
            return true;
        }
        ToastUtil.show("新密码跟新密码确认不一致");
        return false;
    }

    /**
     * Same reasoning as above: with no spaces possible, this is a plain equality check between old
     * and new.
     */
    private boolean checkNewDiffersFromOld() {
        String newPwd = newPsw.getText().toString().trim();
        String oldPwd = oldPsw.getText().toString().trim();
        if (!newPwd.equals(oldPwd)) {
            return true;
        }
        ToastUtil.show("新密码不能跟老密码相同");
        return false;
    }

    private boolean validateOldFormat() {
        String password = oldPsw.getText().toString();
        String rule = "^[a-zA-Z0-9]{6,20}$";

        boolean status = Pattern.compile(rule).matcher(password).matches();
        if (status) {
            return true;
        }
        ToastUtil.show("密码格式不正确");
        return false;
    }

    /**
     * Any parsed response shows the server's msg, whether or not the change succeeded; a body that
     * is not JSON is only logged and shows nothing.
     */
    private void handleUpdateResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.optInt("code");
            String msg = json.optString("msg");
            if (code == 200) {
                // Logout is posted to the UI thread because it leads to starting MainActivity
                // through onAccountEvent.
                runOnUiThread(() -> AccountManager.getInstance().logout());
            }
            ToastUtil.show(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The order of the checks fixes which single message the user sees: blank fields first, then
     * the format of old, new and confirm, then confirm equal to new, and finally new differing
     * from old.
     */
    private void submitPasswordChange() {
        if (validateNotEmpty()) {
            return;
        }
        if (!validateOldFormat()) {
            return;
        }
        if (!validateNewFormat()) {
            return;
        }
        if (!validateConfirmFormat()) {
            return;
        }
        if (!checkConfirmMatches()) {
            return;
        }
        if (!checkNewDiffersFromOld()) {
            return;
        }

        StringResponseListener listener = new StringResponseListener() {
            @Override
            public void onSuccess(NetTask sender, String responseText, long time) {
                handleUpdateResponse(responseText);
            }

            @Override
            public void onFailure(NetTask sender, Exception e) {
                ToastUtil.showTextRes(R.string.network_error);
            }
        };
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            // The raw, untrimmed text is sent; after the format checks it equals the trimmed text.
            jsonObject.put("rpassword", oldPsw.getText().toString());
            jsonObject.put("password", newPsw.getText().toString());
            jsonObject.put("passwordConfirm", newPswConfirm.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = jsonObject.toString();
        PasswordRequest request = new PasswordRequest(listener, jsonStr);
        TaskDispatcher.getInstance().execute(request);

    }

    protected void findViews() {
        oldPsw = findViewById(R.id.et_old_password);
        newPsw = findViewById(R.id.et_new_password);
        newPswConfirm = findViewById(R.id.et_new_password_confirm);
        tv_submit = findViewById(R.id.tv_submit);
        imgBtn_back = findViewById(R.id.imgBtn_back);
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAccountEvent(AccountManager.AccountEvent event) {
        switch (event) {
            case LOGOUT:
                navigateToMain();
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Dispatches on view id because the same listener is set on both the back button and the
        // submit text.
        switch (v.getId()) {
            case R.id.imgBtn_back:
                onBackPressed();
                break;
            case R.id.tv_submit:
                submitPasswordChange();
                break;
        }
    }

    /**
     * findViews must run before this, since bindListeners sets click listeners on the views it
     * looks up.
     */
    protected void initData() {
        bindListeners();
        loadAccountInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeListener(this);
    }

    /**
     * The VIP state plays no part in this screen.
     */
    @Override
    public void onVipStateChanged(AccountManager.VipState newState) {

    }
}
