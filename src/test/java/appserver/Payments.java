package appserver;

/** Test code only: the one way to make a user of the server stand-in paid (the stand-in itself never does). */
public class Payments {
    /** The user has paid for some days of VIP. */
    public static void pay(String username, int days) {
        synchronized (AppServer.class) {
            AppServer.Account account = AppServer.accounts.get(username);
            account.vipUntil = Math.max(account.vipUntil, System.currentTimeMillis()) + days * 86400000L;
        }
    }
}
