/*
 * Presents a VIP promotion dialog from its own layout, with a main image and a close icon, and
 * handles clicks on both itself. In the bought state the close icon is hidden and the main image
 * swaps to a purchased picture that only dismisses. Otherwise the main image runs checkVipAccess,
 * which opens the login or purchase screen depending on account state.
 */
package com.telrera.anywhere.dialog2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.page.activity.BuyVipActivity;
import com.telrera.anywhere.page.activity.LoginActivity;

public class BuyVipDialog extends BaseDialog implements View.OnClickListener {
    private ImageView vipButton;
    private ImageView closeButton;
    /**
     * Package-visible and false unless the two-argument constructor sets it. It must be assigned
     * before initListeners runs, which is why that constructor sets it first.
     */
    boolean bought;

    public BuyVipDialog(Context context) {
        super(context, R.layout.dialog_buy_vip);
        this.findViews(context);
        this.initListeners();
    }

    public BuyVipDialog(Context context, boolean bought) {
        super(context, R.layout.dialog_buy_vip);
        this.bought = bought;
        this.findViews(context);
        this.initListeners();
    }


    private void initListeners(){
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        vipButton.setOnClickListener(this);
        // The close icon gets a click listener only when not bought, since it is hidden in that
        // state.
        if (bought) {
            this.closeButton.setVisibility(View.GONE);
            this.vipButton.setImageResource(R.mipmap.buyed);
        } else {
            closeButton.setOnClickListener(this);
        }
    }

    private void findViews(Context context){
        this.vipButton = this.contentView.findViewById(R.id.iv_vip);
        this.closeButton = this.contentView.findViewById(R.id.iv_vip_x);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Dispatches on view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.iv_vip_x:
                this.dismiss();
                break;
            case R.id.iv_vip:
                if (bought) {
                    this.dismiss();
                } else {
                    // The dialog stays open while the login or purchase screen starts.
                    this.checkVipAccess(true);
                }
                break;
            default:break;
        }
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * Returns true only when the account is logged in, has a non-empty app id and is VIP. A
     * logged-in account that is not VIP always opens the purchase screen. A logged-out account
     * opens login only if jumpWhenNotLogin is true. Every path except the VIP one returns false,
     * and the started activity receives the requestCode extra as an int.
     */
    public boolean checkVipAccess(boolean jumpWhenNotLogin){
        if (AccountManager.getInstance().isLoggedIn() && !TextUtils.isEmpty(AccountManager.getInstance().getAppId())) {
            if(AccountManager.getInstance().isVip()){
                return true;
            } else{
                Intent intent = new Intent(context, BuyVipActivity.class);
                intent.putExtra("requestCode", 1001);
                context.startActivity(intent);
            }
        } else if(jumpWhenNotLogin){
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("requestCode", 1000);
            context.startActivity(intent);
        }
        return false;
    }

}
