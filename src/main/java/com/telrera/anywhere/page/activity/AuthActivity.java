/*
 * Shows the user's real-name verification state and, when they are logged in but not verified,
 * lets them submit a name and an 18-character ID number. onCreate finds the views, wires the
 * listeners, then calls refreshAuthState, which picks the panel to show from the flags in
 * AccountManager's cached UserInfo. A submit builds a JSON body with the session token and hands a
 * UserCardRequest to TaskDispatcher. The reply is shown as a toast, and on code 200 the account is
 * marked authenticated and MainActivity opens 800 ms later.
 */
package com.telrera.anywhere.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import lib.ui.statusbar.StatusBarUtil;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.network.api.UserCardRequest;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Real-name verification of the user with name and ID card number
 */
public class AuthActivity extends TXBaseActivity
{
    private LinearLayout authStatusLayout;
    private TextView messageText;
    private ImageView statusImage;
    private LinearLayout authLayout;
    private TextView nameEdit;
    private TextView idInput;
    private Button authButton;
    private ImageButton backButton;

    private void bindListeners()
    {
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onBackPressed();
            }
        });

        authButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CharSequence name = nameEdit.getText();
                CharSequence idNum = idInput.getText();
                // Both fields must be non-empty and the ID must be exactly 18 characters. The
                // LengthFilter set in initViews stops input at 18, so in practice this rejects
                // short input: a 17-character ID shows the toast and sends nothing.
                if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum) || idNum.toString().length()!=18)
                {
                    Toast.makeText( getApplicationContext(), "请输入正确的身份信息！", Toast.LENGTH_SHORT ).show();
                    return;
                }
                try
                {
                    // The token comes from the cached UserInfo, so the request is only meaningful
                    // for a logged-in account; the body keys are token, realName and iCard.
                    UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                    JSONObject jObj = new JSONObject();
                    jObj.put( "token", userInfo.token);
                    jObj.put("realName", name.toString());
                    jObj.put("iCard", idNum.toString());
                    String reqStr = jObj.toString();
                    UserCardRequest request = new UserCardRequest( new StringResponseListener()
                    {
                        @Override
                        public void onSuccess( NetTask task, String response, long responseTime )
                        {
                            handleAuthResponse(response);
                        }

                        @Override
                        public void onFailure( NetTask task, Exception e )
                        {
                            ToastUtil.showTextRes(R.string.network_error);
                        }
                    }, reqStr);
                    // The request runs asynchronously; only onSuccess forwards the raw reply to
                    // handleAuthResponse, and onFailure tells of the network error.
                    TaskDispatcher.getInstance().execute(request);
                }
                catch(Throwable t)
                {
                    // Any error while building the JSON or the request is printed, and no request
                    // is sent.
                    t.printStackTrace();
                }
            }
        });
    }

    private void handleAuthResponse(String response)
    {
        try {
            // optInt gives 0 and optString gives "" for missing keys, so a reply without a code
            // never counts as success. The msg is toasted whatever the code is.
            JSONObject jObj = new JSONObject(response);
            int code = jObj.optInt("code");
            String msg = jObj.optString("msg");
            ToastUtil.showText(msg);
            if (code == 200) {
                AccountManager.getInstance().setAuthenticated(true);
                // go to the main page after a short delay
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posting through the button's handler runs gotoMain on the UI thread 800
                        // ms after the success toast appears.
                        authButton.postDelayed(jumpToMainTask, 800);
                    }
                });
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void gotoMain() {
        // This activity is not finished, so pressing back from MainActivity returns here.
        Intent intent = new Intent(AuthActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private Runnable jumpToMainTask = new Runnable() {
        @Override
        public void run() {
            gotoMain();
        }
    };

    protected void refreshAuthState()
    {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Authenticated takes priority over loggedIn; anything that is neither falls through to
        // the not-logged-in panel.
        if(userInfo.authenticated)
        {
            // finished realname auth, refresh the ui
            authLayout.setVisibility(View.GONE);
            authButton.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.VISIBLE);
            messageText.setText("实名认证成功");
            statusImage.setImageResource(R.drawable.ic_auth_succ);
        }
        else if (userInfo.loggedIn) {
            // A missing "what" extra counts as 0. Only 0 shows the "go verify" prompt; any other
            // value leaves the layouts as inflated, with the submit listener from onCreate still
            // active.
            int what = getIntent().getIntExtra("what", 0);
            if (what == 0) {
                authLayout.setVisibility(View.GONE);
                authButton.setText("前往认证");
                // This replaces the submit listener set in onCreate. The first click reveals the
                // form and hides the status, then calls bindListeners to put the submit handler
                // back, so the next click submits.
                authButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        authLayout.setVisibility(View.VISIBLE);
                        authStatusLayout.setVisibility(View.GONE);
                        bindListeners();
                        authButton.setText("开始认证");
                    }
                });
                authStatusLayout.setVisibility(View.VISIBLE);
                messageText.setText("未实名认证");
                statusImage.setImageResource(R.drawable.ic_auth_fail);
            }

        }
        else
        {
            // not logged in
            authLayout.setVisibility(View.GONE);
            authButton.setVisibility(View.GONE);
            authStatusLayout.setVisibility(View.VISIBLE);

            messageText.setText("实名认证失败\n请先登录帐号");
            statusImage.setImageResource(R.drawable.ic_auth_fail);
        }
    }

    protected void initViews()
    {
        authLayout = findViewById(R.id.ll_auth);
        authStatusLayout = findViewById(R.id.ll_auth_status);
        authButton = findViewById(R.id.bt_auth);
        backButton = findViewById(R.id.imgBtn_back);

        messageText = findViewById(R.id.tv_msg);
        statusImage = findViewById(R.id.iv_status);

        nameEdit = findViewById( R.id.et_auth_name );
        idInput = findViewById( R.id.et_auth_num );
        idInput.setFilters( new InputFilter[]{new InputFilter.LengthFilter(18)});
    }

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_auth );
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        initViews();
        // Order matters: bindListeners and refreshAuthState both use the view fields set by
        // initViews, and refreshAuthState runs last so it can override the submit listener.
        bindListeners();
        refreshAuthState();
    }
}
