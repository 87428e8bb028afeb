/*
 * WeChat's pay result screen: WeChat opens <application id>.wxapi.WXPayEntryActivity with its
 * answer to a PayReq. The answer is handed on as PayEvent 0 (paid), 1 (cancelled) or 2 (failed)
 * to BuyVipActivity, and the screen closes.
 */
package com.douzhuanduokai.m.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.binding.ActivityWxPayResultBinding;
import com.telrera.anywhere.model.event.PayEvent;
import com.telrera.anywhere.pay.task.PayAsyncTask;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's callback intent and lets the IWXAPI object dispatch it to onResp, which turns
 * a pay response into a PayEvent code on the default EventBus and then closes the screen. The api
 * made in onCreate is reused by onNewIntent, so onNewIntent relies on onCreate having run first.
 */
public class WXPayEntryActivity extends TXBaseActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityWxPayResultBinding.inflate(getLayoutInflater()).getRoot());
        api = WXAPIFactory.createWXAPI(this, PayAsyncTask.WX_APP_ID);
        // handleIntent returns false when the intent is not a WeChat callback; finishing then
        // keeps an empty screen from staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // ERR_OK gives 0 and ERR_USER_CANCEL gives 1. Every other code, for example ERR_COMM,
            // gives 2.
            int code = resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 1 : 2;
            EventBus.getDefault().post(new PayEvent(code));
        }
        // Runs for every response, so a response that is not a pay response closes the screen
        // without posting anything.
        finish();
    }
}
