/*
 * VIP purchase screen: the user picks one of two payment rows and starts a PayAsyncTask for the
 * selected type. The outcome arrives later as a PayEvent on EventBus, handled on the main thread;
 * registration in initData and unregistration in onDestroy bracket that period.
 * PayTaskCallbackImpl removes the pay button's listener while a payment runs and restores it
 * afterwards, so a second tap cannot start another. Back returns resultCode 102 unless a success
 * event changed it to 101. When the screen was opened with requestCode 1001, a success reopens
 * ChooseLocationAct instead of showing a dialog.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import lib.ui.statusbar.StatusBarUtil;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.dialog2.MessageDialog;
import com.telrera.anywhere.model.event.PayEvent;
import com.telrera.anywhere.pay.task.PayAsyncTask;
import com.telrera.anywhere.pay.task.PayParams;
import com.telrera.anywhere.util.NetworkUtils;
import com.telrera.anywhere.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user buy vip
 */
public class BuyVipActivity extends TXBaseActivity implements View.OnClickListener
{
    // data
    class Vip {
        String id;
        String cardname;
        String cardtype;
        String carnum;
        String ymoney;
        String isdel;
        String addtime;

        @Override
        public String toString() {
            // Every field is a String, and each is printed in single quotes, nulls included.
            return "Vip{" +
                    "id='" + id + '\'' +
                    ", cardname='" + cardname + '\'' +
                    ", cardtype='" + cardtype + '\'' +
                    ", carnum='" + carnum + '\'' +
                    ", ymoney='" + ymoney + '\'' +
                    ", isdel='" + isdel + '\'' +
                    ", addtime='" + addtime + '\'' +
                    '}';
        }
    }


    private PayTaskCallbackImpl payCallback;
    private AsyncTask<PayParams, Void, Void> payTask;

    /**
     * Passed to setResult on back; it starts at 102 and becomes 101 after a success event (code 0
     * or 3).
     */
    private int resultCode = 102;
    private boolean returnToLocation; // if true, go back to ChooseLocationAct once the payment succeeds

    /**
     * Starts at 2, the value the rl_pay_zfb row selects.
     */
    private int payType = 2;  // 支付类型 1 微信 2 支付宝

    // ui
    private RelativeLayout alipayLayout;
    private ImageView alipayTick;
    private RelativeLayout wechatLayout;
    private ImageView wechatTick;
    private Button payButton;
    private ImageButton backButton;

    private MessageDialog resultDialog;

    private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
        }
    };

    /**
     * Dismisses the dialog first, then starts a new payment with whatever payType is currently
     * selected.
     */
    private DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            dialogInterface.dismiss();
            startPay( payType );
        }
    };

    private void startPay(int paytype)
    {
        // Without a connection, a network_error toast is shown and no task is created. Type values
        // other than 1 or 2 fall through the switch and do nothing.
        if(!NetworkUtils.isConnected()) {
            ToastUtil.showTextRes(R.string.network_error);
            return;
        }
        switch(paytype)
        {
            case 1:
                // Each PayParams carries the type and the current UserInfo; progress is reported
                // to payCallback. This task is kept in payTask so that onDestroy can cancel it.
                payTask = new PayAsyncTask(this, payCallback)
                        .execute(new PayParams(1, AccountManager.getInstance().getUserInfo()));
                break;

            case 2:
                new PayAsyncTask(this, payCallback)
                        .execute(new PayParams(2, AccountManager.getInstance().getUserInfo()));
                break;
        }
    }

    private void bindListeners()
    {
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    private void showResultDialog( int strId )
    {
        // Stored in resultDialog so that onDestroy, and event code 9, can dismiss it.
        resultDialog = new MessageDialog.Builder(this).setNegativeButton("关闭", dismissListener)
                    .setMessage(strId).show();
    }

    protected void initData() {
        bindListeners();
        // Subscribing here enables onEventMainThread; the subscription must be removed in
        // onDestroy.
        EventBus.getDefault().register(this);
        payCallback = new PayTaskCallbackImpl();
        Intent intent = getIntent();
        if(intent == null) return;
        int requestCode = intent.getIntExtra("requestCode", 0);
        // A missing extra gives 0, so returnToLocation is true only when the caller passed exactly
        // 1001.
        if(requestCode == 1001)
            returnToLocation = true;
        else
            returnToLocation = false;
    }


    protected void initViews()
    {
        alipayLayout = this.findViewById(R.id.rl_pay_zfb);
        alipayTick = this.findViewById(R.id.iv_tick_zfb);
        wechatLayout = this.findViewById(R.id.rl_pay_wx);
        wechatTick = this.findViewById(R.id.iv_tick_wx);
        payButton = this.findViewById(R.id.btn_pay);
        backButton = this.findViewById(R.id.imgBtn_back);
    }

    @Override
    public void onBackPressed()
    {
        // The result is set before super finishes the activity, so the caller receives 101 or 102.
        setResult( resultCode );
        super.onBackPressed();
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view)
	{
		// Tapping a payment row moves the tick to that row and sets payType (rl_pay_zfb gives 2,
		// rl_pay_wx gives 1). The pay button always uses the latest selection.
		switch(view.getId())
		{
            case R.id.rl_pay_zfb:
                alipayTick.setVisibility(View.VISIBLE);
                wechatTick.setVisibility(View.GONE);
                payType = 2;
                break;

            case R.id.rl_pay_wx:
                alipayTick.setVisibility(View.GONE);
                wechatTick.setVisibility(View.VISIBLE);
                payType = 1;
                break;

            case R.id.btn_pay:
               startPay( payType );
               break;

            case R.id.imgBtn_back:
                onBackPressed();
                break;

            default:

		}
	}

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_buy_vip );
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_48a5f9));
        initViews();
        // initData runs after initViews because bindListeners sets listeners on the views found
        // there.
        initData();
    }



    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(payTask != null && !payTask.isCancelled())
        {
            // Passing true interrupts the task if it is running; clearing the field stops a second
            // cancel.
            payTask.cancel( true );
            payTask = null;
        }
        EventBus.getDefault().unregister(this);
        if(resultDialog != null) {
            resultDialog.dismiss();
            resultDialog = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayEvent event)
	{
		String hint;
		// Codes come in pairs: 0/3 mean success, 1/4 cancel, 2/5 failure; 6–8 show a toast and 9
		// closes the result dialog. For example, code 3 with returnToLocation true sets resultCode
		// to 101, reopens ChooseLocationAct and finishes this screen.
		switch (event.getCode())
		{

            case 0:  // success
            case 3:
                resultCode = 101;
                if (returnToLocation) {
                    // Cleared first, so a second success event shows the dialog instead of
                    // relaunching.
                    returnToLocation = false;
                    Intent intent = new Intent(this, ChooseLocationAct.class);
                    intent.putExtra("resultCode", 101);
                    intent.putExtra("requestCode", 1001);
                    // CLEAR_TOP removes the activities above an existing ChooseLocationAct.
                    // SINGLE_TOP then delivers this intent to that instance instead of creating a
                    // new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
                else
                {
                    showResultDialog(R.string.pay_success);
                }
                break;

            case 1:  // cancel
            case 4:
                ToastUtil.showTextRes(R.string.pay_cancel);
                break;

            case 2:  // failed
            case 5:
                showResultDialog(R.string.pay_fail);
                resultDialog.show();
                break;

            case 6:
                hint = getString(R.string.wx_not_installed);
                ToastUtil.showText(hint);
                break;

            case 7:
                hint = getString(R.string.wx_not_supported);
                ToastUtil.showText(hint);
                break;

            case 8:
                hint = "请检查网络或者联系我们！";
                ToastUtil.showText(hint);
                break;

            case 9:
                if (resultDialog.isShowing()) {
                    resultDialog.dismiss();
                }
                break;

			default:
			    break;
		}
	}

	private class PayTaskCallbackImpl implements PayAsyncTask.PayCallback
    {
        @Override
        public void onPayStart()
        {
            // Removing the listener, rather than disabling the button, means taps are ignored
            // until onPayFinish runs.
            payButton.setOnClickListener(null);
        }

        @Override
        public void onPayFinish()
        {
            // Restores this activity as the listener, so its onClick switch handles btn_pay again.
            payButton.setOnClickListener(BuyVipActivity.this);
        }
    }

}
