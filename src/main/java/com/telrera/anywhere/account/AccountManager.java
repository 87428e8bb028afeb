/*
 * Keeps the signed-in account's fields in preferences and refreshes its VIP state from the server.
 * getUserInfo builds a new UserInfo from preferences on every call, so every getter reads the
 * current stored values. requestStatus hands a RefreshTask either to the static scheduler, which
 * repeats it, or to a single-thread executor, which runs it once. The task sends the stored token,
 * decrypts the reply, saves it, posts the stored info on EventBus and tells listeners the VIP
 * state on the main thread. A non-200 reply code logs the account out instead.
 */
package com.telrera.anywhere.account;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.telrera.anywhere.network.api.UserInfoRequest;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.util.AesUtils;
import com.telrera.anywhere.util.PrefsUtil;
import com.telrera.anywhere.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountManager {
  /**
   * onAccountEvent is called from logout on the caller's thread; onVipStateChanged is posted to
   * the main thread by RefreshTask.
   */
  public interface AccountListener {
    void onAccountEvent(AccountEvent event);

    void onVipStateChanged(VipState state);
  }

  public enum VipState {
    IS_VIP,
    NOT_VIP
  }

  public enum AccountEvent {
    LOGIN,
    LOGOUT
  }

  /**
   * The holder class is initialized only on the first call, and JVM class initialization
   * guarantees the instance is built once.
   */
  public static AccountManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private static class InstanceHolder {
    private static final AccountManager INSTANCE = new AccountManager();
  }

  /**
   * Static so that the static nested RefreshTask can shut it down; requestStatus replaces it with
   * a new scheduler once it has been shut down.
   */
  private static ScheduledExecutorService scheduler;
  /**
   * Created lazily by the first one-shot requestStatus call.
   */
  private ExecutorService executor;
  private List<AccountListener> listeners;

  private AccountManager() {
    scheduler = Executors.newSingleThreadScheduledExecutor();
    listeners = new ArrayList<>();
  }

  /**
   * Resets every key getUserInfo reads, so afterwards isLoggedIn and isVip report false; luit is
   * left unchanged.
   */
  private void clearUserData() {
    PrefsUtil.putString("t", "");
    PrefsUtil.putString("u", "");
    PrefsUtil.putBoolean("il", false);
    PrefsUtil.putBoolean("ii", false);
    PrefsUtil.putString("e", "");
    PrefsUtil.putString("p", "");
    PrefsUtil.putString("email", "");
    PrefsUtil.putBoolean("isAuthenticate", false);
  }

  /**
   * Milliseconds since the epoch written by saveUserInfo; 0 if user info was never saved.
   */
  public long getLastUpdateTime() {
    return PrefsUtil.getLong("luit", 0L);
  }

  public String getMobile() {
    return getUserInfo().mobile;
  }

  /**
   * Returns the stored token; requestStatus treats an empty value as having no account to refresh.
   */
  public String getAppId() {
    return getUserInfo().token;
  }

  /**
   * Each key falls back to an empty string or false when it is absent.
   */
  public UserInfo getUserInfo() {
    UserInfo userInfo = new UserInfo();
    userInfo.token = PrefsUtil.getString("t", "");
    userInfo.username = PrefsUtil.getString("u", "");
    userInfo.loggedIn = PrefsUtil.getBoolean("il", false);
    userInfo.vip = PrefsUtil.getBoolean("ii", false);
    userInfo.vipTime = PrefsUtil.getString("e", "");
    userInfo.mobile = PrefsUtil.getString("p", "");
    userInfo.email = PrefsUtil.getString("email", "");
    userInfo.authenticated = PrefsUtil.getBoolean("isAuthenticate", false);
    return userInfo;
  }

  public String getUsername() {
    return getUserInfo().username;
  }

  public boolean isLoggedIn() {
    return getUserInfo().loggedIn;
  }

  public boolean isVip() {
    return getUserInfo().vip;
  }

  /**
   * Data is cleared before notifying, so listeners that call the getters during LOGOUT already see
   * signed-out values.
   */
  public void logout() {
    clearUserData();
    if (listeners != null && !listeners.isEmpty()) {
      for (AccountListener listener : listeners) {
        listener.onAccountEvent(AccountEvent.LOGOUT);
      }
    }
  }

  /**
   * Duplicates are not filtered, so adding the same listener twice delivers every event twice.
   */
  public void addListener(AccountListener listener) {
    if (listeners == null) {
      listeners = new ArrayList<>();
    }
    listeners.add(listener);
  }

  public void setAuthenticated(boolean isAuthenticate) {
    PrefsUtil.putBoolean("isAuthenticate", isAuthenticate);
  }

  public void setMobile(String mobile) {
    PrefsUtil.putString("p", mobile);
  }

  /**
   * Null or empty string fields are skipped and keep the stored value, e.g. a reply with an empty
   * email keeps the old email. The booleans are always written, and luit is set to the current
   * time.
   */
  public void saveUserInfo(UserInfo userInfo) {
    if (!TextUtils.isEmpty(userInfo.token)) {
      PrefsUtil.putString("t", userInfo.token);
    }
    if (!TextUtils.isEmpty(userInfo.username)) {
      PrefsUtil.putString("u", userInfo.username);
    }
    if (!TextUtils.isEmpty(userInfo.vipTime)) {
      PrefsUtil.putString("e", userInfo.vipTime);
    }
    if (!TextUtils.isEmpty(userInfo.mobile)) {
      PrefsUtil.putString("p", userInfo.mobile);
    }
    if (!TextUtils.isEmpty(userInfo.email)) {
      PrefsUtil.putString("email", userInfo.email);
    }
    PrefsUtil.putBoolean("il", userInfo.loggedIn);
    PrefsUtil.putBoolean("ii", userInfo.vip);
    PrefsUtil.putBoolean("isAuthenticate", userInfo.authenticated);
    PrefsUtil.putLong("luit", System.currentTimeMillis());
  }

  /**
   * List.remove drops only the first matching entry.
   */
  public void removeListener(AccountListener listener) {
    listeners.remove(listener);
  }

  /**
   * Does nothing when no token is stored. With polling true the task runs at once and then
   * repeats; with false it runs once on the executor.
   */
  public void requestStatus(boolean polling) {
    if (TextUtils.isEmpty(getAppId())) {
      return;
    }
    if (polling) {
      if (scheduler == null || scheduler.isShutdown()) {
        scheduler = Executors.newSingleThreadScheduledExecutor();
      }
    } else {
      if (executor == null || executor.isShutdown()) {
        executor = Executors.newSingleThreadExecutor();
      }
    }
    // The task holds the listener list only weakly and copies the user info when it is built, so
    // every poll sends the token stored at this moment.
    RefreshTask task = new RefreshTask(listeners);
    if (polling) {
      // The 3-second fixed delay counts from the end of one run, but run only starts an
      // asynchronous request, so runs come about 3 seconds apart whatever the network time.
      scheduler.scheduleWithFixedDelay(task, 0, 3, TimeUnit.SECONDS);
    } else {
      executor.execute(task);
    }
  }

  /**
   * One refresh job; it can be scheduled repeatedly, and retryCount carries across runs of the
   * same instance.
   */
  private static class RefreshTask implements Runnable {
    private final WeakReference<List<AccountListener>> listenersRef;
    /**
     * Compared before incrementing in run: runs one to four see 0 to 3, and the fifth sees 4,
     * which is greater than 3 and shuts the scheduler down.
     */
    private int retryCount;
    private final UserInfo userInfo;
    private Looper mainLooper;
    private Handler mainHandler;

    /**
     * Carries one listener and one VIP flag so the callback can be posted to the main handler.
     */
    private static class NotifyTask implements Runnable {
      private boolean isVip;
      private AccountListener listener;

      private void set(boolean isVip, AccountListener listener) {
        this.isVip = isVip;
        this.listener = listener;
      }

      @Override
      public void run() {
        listener.onVipStateChanged(isVip ? VipState.IS_VIP : VipState.NOT_VIP);
      }
    }

    private RefreshTask(List<AccountListener> listeners) {
      listenersRef = new WeakReference<>(listeners);
      this.userInfo = AccountManager.getInstance().getUserInfo();
      mainLooper = Looper.getMainLooper();
      mainHandler = new Handler(mainLooper);
    }

    /**
     * Sends the body {"token": ...} asynchronously; a success lands in handleResponse, and a
     * failure is ignored, so a polling run simply waits for the next one.
     */
    private void requestVipStatus(UserInfo userInfo) {
      JSONObject object = new JSONObject();
      try {
        object.put("token", userInfo.token);
      } catch (JSONException e) {
        e.printStackTrace();
      }
      final String data = object.toString();
      final UserInfoRequest request =
          new UserInfoRequest(
              new StringResponseListener() {
                @Override
                public void onFailure(NetTask task, Exception error) {
                }

                @Override
                public void onSuccess(NetTask task, String data, long length) {
                  handleResponse(data);
                }
              },
              data);
      TaskDispatcher.getInstance().execute(request);
    }

    private void handleResponse(String data) {
      UserInfo userInfo = null;
      try {
        JSONObject object = new JSONObject(data);
        // Only code 200 counts as success; any other code, or a missing one, takes the logout
        // branch.
        if (object.getInt("code") == 200) {
          String text;
          try {
            text =
                AesUtils.decryptPkcs7(
                    "AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER", object.getString("data").getBytes());
            JSONObject dataObject = new JSONObject(text);
            int vipStatus = dataObject.optInt("vip_status");
            String vipTime = dataObject.optString("vip_time");
            String token = dataObject.optString("token");
            String username = dataObject.optString("username");
            final int isCard = dataObject.optInt("is_card");
            String phone = dataObject.optString("mobile");
            // vip_status and is_card map to true only when equal to 1; loggedIn is always true,
            // and email is passed as "" so saveUserInfo keeps the stored email.
            userInfo =
                new UserInfo(
                    token, username, true, vipStatus == 1, vipTime, phone, "", isCard == 1);
          } catch (Throwable t) {
            return;
          }
          try {
            AccountManager.getInstance().saveUserInfo(userInfo);
            // A signed-in VIP needs no more polling, so the shared scheduler is stopped.
            if (userInfo.loggedIn && userInfo.vip) {
              scheduler.shutdown();
              retryCount = 0;
            }
            // Posts the merged values read back from preferences, not the parsed object, so
            // subscribers also see fields saveUserInfo kept.
            EventBus.getDefault().post(getInstance().getUserInfo());
          } catch (Throwable ignored) {
          }
        } else {
          // Shows a toast, then logs out on the main thread so LOGOUT listeners run there, and
          // posts an empty signed-out UserInfo; the return skips notifyListeners.
          ToastUtil.show("账号状态发生变化，为了您的账号安全，请您重新登录！");
          runOnMainThread(
              new Runnable() {
                @Override
                public void run() {
                  getInstance().logout();
                  EventBus.getDefault().post(new UserInfo("", "", false, false, "", null, null, false));
                }
              });
          return;
        }
      } catch (Throwable ignored) {
      }
      // userInfo is still null if the outer reply could not be parsed, and notifyListeners then
      // returns at once.
      notifyListeners(userInfo);
    }

    private void notifyListeners(UserInfo userInfo) {
      if (userInfo == null) {
        return;
      }
      // Returns early when the list has been collected or holds no listeners.
      List<AccountListener> listeners = listenersRef.get();
      if (listeners == null || listeners.isEmpty()) {
        return;
      }
      for (AccountListener listener : listeners) {
        // A new NotifyTask per listener, because each posted task may run after the loop has moved
        // on, and a shared one would carry only the last listener.
        NotifyTask task = new NotifyTask();
        task.set(userInfo.vip, listener);
        runOnMainThread(task);
      }
    }

    /**
     * Runs the task inline on the main thread and posts it otherwise, so callers must not rely on
     * it having finished when this returns.
     */
    private void runOnMainThread(Runnable task) {
      if (mainLooper.getThread() != Thread.currentThread()) {
        mainHandler.post(task);
      } else {
        task.run();
      }
    }

    @Override
    public void run() {
      requestVipStatus(userInfo);
      // Stop polling after a few attempts
      if (retryCount++ > 3) {
        scheduler.shutdown();
        retryCount = 0;
      }
    }
  }
}
