/*
 * Runs one VIP payment off the main thread. It asks the server for an order of the chosen type,
 * then pays it: Alipay through its PayTask, whose answer becomes PayEvent 3 (paid), 4 (cancelled)
 * or 5 (failed); WeChat through the OpenSDK, after checking that WeChat is installed (else 6) and
 * can pay (else 7), whose answer reaches WXPayEntryActivity. No order gives PayEvent 8. The
 * callback hears when the task starts and ends, on the main thread.
 */
package com.telrera.anywhere.pay.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.alipay.sdk.app.PayTask;
import com.telrera.anywhere.model.event.PayEvent;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.network.api.PayOrderRequest;
import com.telrera.anywhere.util.AesUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Map;

public class PayAsyncTask extends AsyncTask<PayParams, Void, Void> {
    /** The app's id on the WeChat open platform, as ConsumerServiceActivity names it. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public interface PayCallback {
        void onPayStart();

        void onPayFinish();
    }

    private final Activity activity;
    private final PayCallback callback;

    public PayAsyncTask(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPayStart();
    }

    @Override
    protected Void doInBackground(PayParams... params) {
        if (params[0].type == 1) {
            payByWechat(params[0]);
        } else {
            payByAlipay(params[0]);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onPayFinish();
    }

    private void payByWechat(PayParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            post(6);
            return;
        }
        if (api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            post(7);
            return;
        }
        JSONObject order = requestOrder(params);
        if (order == null) {
            post(8);
            return;
        }
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        req.partnerId = order.optString("partnerid");
        req.prepayId = order.optString("prepayid");
        req.nonceStr = order.optString("noncestr");
        req.timeStamp = order.optString("timestamp");
        req.packageValue = order.optString("package");
        req.sign = order.optString("sign");
        api.sendReq(req);
    }

    private void payByAlipay(PayParams params) {
        JSONObject order = requestOrder(params);
        if (order == null) {
            post(8);
            return;
        }
        Map<String, String> result = new PayTask(activity).payV2(order.optString("order_info"), true);
        String status = result.get("resultStatus");
        post("9000".equals(status) ? 3 : "6001".equals(status) ? 4 : 5);
    }

    /** The order the server makes for this account and type, or null when there is none. */
    private JSONObject requestOrder(PayParams params) {
        final String[] reply = new String[1];
        try {
            JSONObject body = new JSONObject();
            body.put("token", params.userInfo.token);
            body.put("type", params.type);
            new PayOrderRequest(new StringResponseListener() {
                @Override
                public void onSuccess(NetTask task, String response, long time) {
                    reply[0] = response;
                }

                @Override
                public void onFailure(NetTask task, Exception error) {
                }
            }, body.toString()).run();
            JSONObject json = new JSONObject(reply[0]);
            if (json.getInt("code") != 200) {
                return null;
            }
            return new JSONObject(AesUtils.decryptPkcs7("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", json.getString("data").getBytes()));
        } catch (Exception e) {
            return null;
        }
    }

    private static void post(int code) {
        EventBus.getDefault().post(new PayEvent(code));
    }
}
