/*
 * Asks the server whether a newer app version exists and hands any offer to an imported
 * auto-update library. checkUpdate sends a JSON request through TaskDispatcher. The reply's data
 * field is AES-decrypted into version details, which downloadUpdate passes to the library on the
 * UI thread. The static checked flag is shared by all instances: after a reply is parsed without
 * error, later calls with no callback are skipped, and a failed request resets the flag. A
 * non-null callback marks a check that also shows the no-update dialog.
 */
package com.telrera.anywhere.util;

import android.app.Activity;
import android.text.TextUtils;

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.c_2;
import com.cretin.www.cretinautoupdatelibrary.utils.a_2;
import com.douzhuanduokai.m.R;
import com.telrera.anywhere.network.api.AppVersionRequest;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.net.http.TaskDispatcher;
import com.telrera.anywhere.dialog2.MessageDialog;

import org.json.JSONObject;

public class UpdateChecker {
    private static boolean checked = false;


    Activity activity;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 尝试下载新版本并且更新
     * @param updateLog 服务端返回的 msg
     * @param url 下载链接
     * @param isUpdate 服务端返回的 is_update
     * @param code 升级的版本号
     * @param verName 升级的版本名
     * @param size 下载包的尺寸，大于0时才设置
     * @param fileMd5 下载包的MD5，长度为32时才使用
     */
    private void downloadUpdate(String updateLog, String url, int isUpdate, int code, String verName, long size, String fileMd5) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                c_2 config = new c_2()
                        .t(true)
                        .s(10)
                        .A(true)
                        .x(R.drawable.icon_logo)
                        .B(305)
                        .o(false);
                // A hex MD5 digest is 32 characters long, so only a value of that length turns on
                // the checksum. The same test guards setting it on the download info.
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.length() == 32) {
                    config.w(true);
                }
                a_2.E(activity.getApplication(), config);
                DownloadInfo downloadInfo = new DownloadInfo()
                        .m(url)
                        .x(code)
                        .A(verName)
                        .q(isUpdate)
                        .B(updateLog);
                if (!TextUtils.isEmpty(fileMd5) && fileMd5.length() == 32) {
                    downloadInfo.v(fileMd5);
                }
                // Zero or a negative size leaves the size unset.
                if (size > 0) {
                    downloadInfo.n(size);
                }
                a_2.C().o(downloadInfo);
            }
        });
    }

    /**
     * 检查更新
     *
     * @param callback 检查结束时回调，可为空
     */
    public void checkUpdate(final UpdateCallback callback) {
        // Only a repeat call with no callback is skipped. The request body carries a fixed version
        // code.
        if (callback == null && checked) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vercode", 9);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        AppVersionRequest request = new AppVersionRequest(new StringResponseListener() {
            @Override
            public void onFailure(NetTask task, Exception exception) {
                // Resetting the flag lets the next call try again, even with no callback.
                checked = false;
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onSuccess(NetTask task, String response, long time) {
                // The callback runs before the reply is parsed, so the caller hears that the check
                // ended before any dialog or download starts.
                if (callback != null) {
                    callback.onComplete();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    int status = json.optInt("code");
                    String msg = json.optString("msg");

                    // Codes 200 and 202 carry an offer, and 201 means there is no update. Any
                    // other code only sets checked. A missing key in the decrypted object throws,
                    // so the catch leaves checked unchanged.
                    if (status == 200 || status == 202) {
                        String data = json.optString("data");
                        String decrypt = AesUtils.decryptPkcs7("YOUR_AES_KEY", "YOUR_AES_IV", data.getBytes());
                        JSONObject versionInfo = new JSONObject(decrypt);
                        int versionCode = versionInfo.getInt("vercode");
                        int isUpdate = versionInfo.getInt("is_update");
                        String download = versionInfo.getString("download_url");
                        String verName = versionInfo.getString("vername");
                        long size = versionInfo.getLong("size");
                        String file_md = versionInfo.getString("file_md");
                        downloadUpdate(msg, download, isUpdate, versionCode, verName, size, file_md);
                    } else if (status == 201) {
                        if (callback != null) {
                            showNoUpdate();
                        }
                    }
                    checked = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (callback != null) {
                        showNoUpdate();
                    }
                }
            }
        }, jsonObject.toString());
        TaskDispatcher.getInstance().execute(request);
    }

    /**
     * Goes through runOnUiThread, so it can be called from the response listener whatever thread
     * that runs on.
     */
    public void showNoUpdate() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDialog.Builder builder = new MessageDialog.Builder(activity);
                builder.setMessage("     暂无可更新版本     ");
                builder.show();
            }
        });
    }

    /**
     * Called once per check, on success or failure, before the reply is handled.
     */
    public interface UpdateCallback {
        void onComplete();
    }
}
