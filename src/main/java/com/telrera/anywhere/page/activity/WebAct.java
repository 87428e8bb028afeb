/*
 * Shows one of several fixed web pages in a WebView, choosing the URL and title from the integer
 * "type" intent extra. The web cache is cleared once whenever the stored app version code differs
 * from the current one. Type 5 also reveals an account-deletion area: a checkbox gates a button,
 * and the button sends a deletion request behind a blocking progress dialog. On a code 200 response
 * it logs out locally, opens MainActivity and closes this screen. Back navigation walks the
 * WebView history before leaving the activity.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.dialog2.CheckingUpdateDialog;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.network.api.DeleteAccountRequest;
import com.telrera.anywhere.util.AppVersion;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.util.ToastUtil;

import org.json.JSONObject;

public class WebAct extends TXBaseActivity {
    private WebView webView;
    private TextView tvTitle;
    private View imgBtnBack;

    @Override
    public void onBackPressed() {
        // Steps back through pages visited inside the WebView first, and only leaves the activity
        // once that history is empty.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_tutorial);
            webView = findViewById(R.id.wv_tl);
            tvTitle = findViewById(R.id.tv_title);
            // A missing extra defaults to 0, the service-agreement page; type 3 loads its page but
            // leaves the title untouched.
            int type = getIntent().getIntExtra("type", 0);
            String url = null;
            if (type == 0) {
                url = "https://pages.example/#/server";
                tvTitle.setText("软件服务协议");
            } else if (type == 1) {
                url = "https://pages.example/#/privacy";
                tvTitle.setText("软件隐私政策");
            } else if (type == 2) {
                url = "https://pages.example/#/sdk";
                tvTitle.setText("示例第三方服务商说明书");
            } else if (type == 3) {
                url = "https://pages.example/#/index";
            } else if (type == 4) {
                url = "https://pages.example/#/feedback";
                tvTitle.setText("问题反馈");
            } else if (type == 5) {
                url = "https://pages.example/#/notice";
                tvTitle.setText("示例注销须知");
                // Only type 5 shows the deletion controls; for the other types the rl_del area
                // keeps its layout visibility.
                setupDeleteConfirm();
            }

            // Clear the web cache once after each app version change
            int lastVersionCode = PrefsUtil.getInt("li", 0);
            // Stored "li" defaults to 0, so on a first run (stored 0, current version e.g. 12) the
            // cache is cleared and 12 is saved, and later runs skip the clear until the version
            // changes.
            if (lastVersionCode != AppVersion.getVersionCode()) {
                webView.clearCache(true);
                PrefsUtil.putInt("li", AppVersion.getVersionCode());
            }
            webView.getSettings().setJavaScriptEnabled(true);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                @SuppressLint("WebViewClientOnReceivedSslError")
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any certificate error cancels the load instead of continuing, so the page
                    // simply does not appear.
                    handler.cancel();
                }
            });
            webView.loadUrl(url);


            imgBtnBack = findViewById(R.id.imgBtn_back);
            imgBtnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
        }
    }

    private void setupDeleteConfirm() {
        findViewById(R.id.rl_del).setVisibility(View.VISIBLE);
        CheckBox checkBox = findViewById(R.id.cb_del);
        Button button = findViewById(R.id.bt_del);
        // Keeps the button's clickability in step with the checkbox; it starts unclickable until
        // the box is ticked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                button.setClickable(isChecked);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the box again on click, so a click that still arrives while unchecked
                // shows a reminder instead of sending the request.
                if (checkBox.isChecked()) {
                    requestAccountDeletion();
                } else {
                    ToastUtil.show("请阅读并同意！");
                }
            }
        });
        // After setOnClickListener, which makes the button clickable again.
        button.setClickable(false);
    }

    private void requestAccountDeletion() {
        // The dialog cannot be cancelled, so each response path below must dismiss it: onSuccess
        // does so before parsing and onFailure after its toast.
        final CheckingUpdateDialog dialog = new CheckingUpdateDialog(WebAct.this);
        dialog.setLoadingMessage("注销中");
        dialog.setCancelable(false);
        dialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", AccountManager.getInstance().getAppId());
        } catch (Throwable e) {

        }


        DeleteAccountRequest request = new DeleteAccountRequest(new StringResponseListener() {
            @Override
            public void onSuccess(NetTask sender, String responseText, long time) {
                try {
                    dialog.dismiss();
                    JSONObject json = new JSONObject(responseText);
                    // getInt and getString throw on missing keys, so a malformed body ends in the
                    // generic error toast rather than a crash.
                    int code = json.getInt("code");
                    if (code == 200) {
                        onAccountDeleted();
                    } else {
                        String msg = json.getString("msg");
                        ToastUtil.show("注销账号可能出现异常:" + msg);
                    }
                } catch (Throwable e) {
                    ToastUtil.show("注销账号可能出现异常，请稍后再试！");
                }
            }

            @Override
            public void onFailure(NetTask sender, Exception e) {
                ToastUtil.show("网络错误，请稍后再试！");
                dialog.dismiss();
            }
        }, jsonObject.toString());
        TaskDispatcher.getInstance().execute(request);
    }

    /**
     * Logout, the MainActivity launch and finish are posted to the UI thread whatever thread
     * delivered the response; finish keeps Back from returning to this page after deletion.
     */
    private void onAccountDeleted() {
        ToastUtil.show("已注销账号！");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AccountManager.getInstance().logout();

                Intent intent = new Intent(WebAct.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


}
