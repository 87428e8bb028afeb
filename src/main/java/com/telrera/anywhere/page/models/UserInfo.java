/*
 * The signed-in account as AccountManager stores it: token, user name, login and VIP flags, VIP
 * expiry, phone, e-mail and whether the real name is verified.
 */
package com.telrera.anywhere.page.models;

public class UserInfo {
    public String token;
    public String username;
    public boolean loggedIn;
    public boolean vip;
    public String vipTime;
    public String mobile;
    public String email;
    public boolean authenticated;

    public UserInfo() {
    }

    public UserInfo(String token, String username, boolean loggedIn, boolean vip, String vipTime,
                    String mobile, String email, boolean authenticated) {
        this.token = token;
        this.username = username;
        this.loggedIn = loggedIn;
        this.vip = vip;
        this.vipTime = vipTime;
        this.mobile = mobile;
        this.email = email;
        this.authenticated = authenticated;
    }
}
