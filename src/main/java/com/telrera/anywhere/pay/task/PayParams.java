/*
 * What one payment is for: the pay type (1 WeChat, 2 Alipay) and the account that pays.
 */
package com.telrera.anywhere.pay.task;

import com.telrera.anywhere.page.models.UserInfo;

public class PayParams {
    public final int type;
    public final UserInfo userInfo;

    public PayParams(int type, UserInfo userInfo) {
        this.type = type;
        this.userInfo = userInfo;
    }
}
