/*
 * Shows a customer-service contact screen where each button opens one channel. The channels are a
 * WeChat customer-service chat through the OpenSDK, an email chooser plus a clipboard copy of the
 * address, a QQ chat link, a copied WeChat account name, and a website. All buttons share onClick,
 * which routes by view id to one helper per channel. Most helpers start an external Intent and
 * fall back to a toast when no app can handle it.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.util.ToastUtil;

import lib.ui.statusbar.StatusBarUtil;

public class ConsumerServiceActivity extends TXBaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button wechatServiceButton, emailButton, qqButton, wechatButton, webButton;

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call; if no
     * activity handles the tel: URI, the exception is caught and a toast is shown.
     */
    private void dialNumber(String number){
        Uri uri = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("未检测到电话程序");
        }
    }

    private void copyWechatNumber(String number) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("wechat_num", number);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.show("已复制微信号至剪切板");
    }

    /**
     * Tries to open an email chooser for a mailto URI. Whatever happens there, the finally block
     * still copies the same address to the clipboard and shows a toast, so the user gets the
     * address even when no mail app exists.
     */
    private void copyEmail() {
        try {
            Uri uri = Uri.parse("mailto:support@mail.example");
            // 调起邮件系统
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            // 调起系统发送邮件界面,不接收返回值
            Intent chooser = Intent.createChooser(emailIntent, "Send email");
            startActivity(chooser);
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("email_num", "support@mail.example");
                clipboardManager.setPrimaryClip(clipData);
                ToastUtil.show("已复制邮箱至剪切板");
            } catch (Throwable ignored) {
            }
        }
    }

    private void openQqChat(){
        // A QQ-specific URI scheme; startActivity throws when no installed app claims it, which
        // leads to the toast.
        String url = "mqqwpa://im/chat?chat_type=crm&uin=123456789&version=1&src_type=web&web_src=http:://www.service.example";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("未检测到客户端");
        }
    }

    private void bindClickListeners(){
        backButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        wechatServiceButton.setOnClickListener(this);
        emailButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        webButton.setOnClickListener(this);
    }

    /**
     * Like the other channels, tells the user with a toast when WeChat is missing or too old, or
     * when the SDK call throws.
     */
    private void openWeChatCustomerService() {
        try {
            // 这里传入注册到微信开放平台的appId
            final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // 微信版本支持时才发起客服会话
            if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                // 配置 OpenSDK 参数
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                // 企业 ID
                req.corpId = "YOUR_CORP_ID";
                // 客服 URL
                req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                // The boolean returned by sendReq is not checked.
                api.sendReq(req);
            } else {
                ToastUtil.show("未检测到微信或版本过低");
            }
        } catch (Throwable throwable) {
            ToastUtil.show("未检测到客户端");
        }
    }

    private void openWebsite() {
        Uri uri = Uri.parse("http://www.service.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show("未检测到浏览器");
        }
    }

    protected int getLayoutId() {
        return R.layout.activity_consumerservice;
    }

    protected void initData() {
        bindClickListeners();
    }

    protected void initViews() {
        backButton = findViewById(R.id.imgBtn_back);
        qqButton = findViewById(R.id.btn_qq);
        wechatServiceButton = findViewById(R.id.btn_tel);
        emailButton = findViewById(R.id.btn_tel_2);
        wechatButton = findViewById(R.id.btn_wechat_public);
        webButton = findViewById(R.id.btn_web);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // By id: btn_tel goes to the WeChat customer-service chat, btn_tel_2 to the email path,
        // and btn_wechat_public to copying the account name.
        switch (v.getId()){
            case R.id.imgBtn_back:
                onBackPressed();
                break;
            case R.id.btn_tel:
                openWeChatCustomerService();
                break;
            case R.id.btn_tel_2:
                copyEmail();
                break;
            case R.id.btn_qq:
                openQqChat();
                break;
            case R.id.btn_wechat_public:
                copyWechatNumber("service_wechat01");
                break;
            case R.id.btn_web:
                openWebsite();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout through getLayoutId and tints the status bar. initViews then finds the
        // buttons before initData binds their listeners.
        setContentView(getLayoutId());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        initViews();
        initData();
    }
}
