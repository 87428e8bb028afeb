/*
 * Runs the cloud backup screen. The upload row opens a confirm dialog, and its confirm button
 * starts an upload. The download row opens a dialog offering replace or merge. Each choice closes
 * its dialog, shows a shared progress dialog and starts a CloudBackupThread with a mode code, a
 * step listener and a byte-progress listener. The thread reports stages through onStep, which maps
 * each STATE_ constant to a fixed percentage, a status message and a label for the finish button.
 * onCreate must set the activity field and find the views before initData builds dialogs and binds
 * listeners.
 */
package com.telrera.anywhere.page.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.douzhuanduokai.m.R;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.account.AccountManager;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.thread.CloudBackupThread;

public class CloudBackupActivity extends TXBaseActivity implements View.OnClickListener {

    /**
     * Status messages for the download stages; the collecting and upload texts declared further
     * down are used the same way by onStep.
     */
    private static final String PARSING_TEXT = "正在解析数据……", OVERWRITING_TEXT = "正在覆盖本地数据……", MERGING_TEXT = "正在合并本地数据……";
    /**
     * Final messages after a download ends, plus two errors either direction can end with: no sync
     * record on the server, and the account signed in elsewhere.
     */
    private static final String REPLACE_SUCCESS_TEXT = "替换成功！", MERGE_SUCCESS_TEXT = "合并成功！", REPLACE_FAIL_TEXT = "替换失败,请重试！",
            MERGE_FAIL_TEXT = "合并失败,请重试！", DOWNLOAD_FAIL_TEXT = "下载失败,请重试！", SYNC_RECORD_FAIL_TEXT = "服务器获取同步记录失败，请先执行上传操作！",
            LOGIN_ELSEWHERE_TEXT = "账号已在其他地方登录，请重新登录！";
    /**
     * Stage codes handled by ProgressStatusListener.onStep, which has a case for every value 0 to
     * 14; they are public, so code outside this class can refer to them.
     */
    public static final int STATE_COLLECT_START = 0,
            STATE_UPLOADING = 1, STATE_UPLOAD_SUCCESS = 2, STATE_UPLOAD_FAIL = 3, STATE_DOWNLOADING = 4, STATE_PARSING = 5,
            STATE_OVERWRITING = 6, STATE_MERGING = 7, STATE_REPLACE_SUCCESS = 8, STATE_MERGE_SUCCESS = 9,
            STATE_REPLACE_FAIL = 10, STATE_MERGE_FAIL = 11, STATE_DOWNLOAD_FAIL = 12, STATE_SYNC_RECORD_FAIL = 13,
            STATE_LOGIN_ELSEWHERE = 14;
    private static final String COLLECTING_TEXT = "正在收集数据……", UPLOADING_TEXT = "正在上传……",
            UPLOAD_SUCCESS_TEXT = "上传成功！", UPLOAD_FAIL_TEXT = "上传失败,请重试！",
            DOWNLOADING_TEXT = "正在下载……";

    /**
     * Fetched once in initData and passed unchanged to every backup thread started from this
     * screen.
     */
    private UserInfo currentUser;
    private View backButton;
    private RelativeLayout uploadLayout, downloadLayout;
    /**
     * Self reference assigned in onCreate before initViews and initData, used as the Context for
     * dialog builders, inflaters and threads.
     */
    private CloudBackupActivity activity;

    /**
     * The same three listener instances are shared by every thread this screen starts.
     */
    private ProgressStatusListener statusListener;
    private EmptyDownloadProgressListener downloadProgressListener;
    private EmptyUploadProgressListener uploadProgressListener;

    /**
     * Each dialog is created lazily from its builder on first use and then reused; the builders
     * and the progress views are filled once in initData.
     */
    private AlertDialog uploadDialog, downloadDialog, progressDialog;
    private AlertDialog.Builder uploadDialogBuilder, downloadDialogBuilder, progressDialogBuilder;
    private ProgressBar progressBar;
    private TextView messageText, progressText;
    private Button finishButton;
    /** The last backup thread started here; the cancel button interrupts it. */
    private CloudBackupThread thread;

    /**
     * onCreate sets this same layout resource directly instead of calling this method.
     */
    protected int getLayoutId() {
        return R.layout.activity_cloud_backup;
    }

    /**
     * Must run after initViews, because bindClickListeners dereferences the views found there.
     */
    protected void initData() {
        currentUser = AccountManager.getInstance().getUserInfo();
        statusListener = new ProgressStatusListener();
        downloadProgressListener = new EmptyDownloadProgressListener();
        uploadProgressListener = new EmptyUploadProgressListener();
        initUploadDialog();
        initDownloadDialog();
        initProgressDialog();
        bindClickListeners();
    }

    protected void initViews() {
        backButton = findViewById(R.id.imgBtn_back);
        uploadLayout = findViewById(R.id.rl_upload);
        downloadLayout = findViewById(R.id.rl_download);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finish:
                // onStep labels this button either cancel or done; the click hides the progress
                // dialog and interrupts the thread, which then writes nothing more if it still runs.
                if (progressDialog.isShowing()) progressDialog.dismiss();
                if (thread != null) thread.interrupt();
                break;
            case R.id.imgBtn_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                uploadDialog.dismiss();
                break;
            case R.id.tv_confirm:
                startUpload();
                break;
            case R.id.rl_upload:
                // The first tap creates the dialog from the builder; later taps reuse it, so the
                // single view inflated in initUploadDialog stays in one dialog.
                if (uploadDialog == null) uploadDialog = uploadDialogBuilder.create();
                uploadDialog.show();
                break;
            case R.id.rl_download:
                if (downloadDialog == null) downloadDialog = downloadDialogBuilder.create();
                downloadDialog.show();
                break;
            case R.id.rl_download1:
                startReplaceDownload();
                break;
            case R.id.rl_download2:
                startMergeDownload();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_backup);
        // Assigned before initViews and initData because the dialog builders and inflaters built
        // there use this field as their Context.
        activity = this;
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initDownloadDialog() {

        downloadDialogBuilder = new AlertDialog.Builder(activity);
        // Inflated with a null parent; the view is attached only when the dialog built from this
        // builder is shown.
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cloud_download_confirm, null);

        RelativeLayout downloadLayout1 = view.findViewById(R.id.rl_download1);
        RelativeLayout downloadLayout2 = view.findViewById(R.id.rl_download2);

        TextView replaceDes = view.findViewById(R.id.tv_download1_des);
        TextView mergeDes = view.findViewById(R.id.tv_download2_des);

        String replaceHtml = "<font color='#323232'><big>下载收藏夹</big></font><br>" + "<font color='#909090'>用云端数据</font>" + "<font color='#323232'>替换</font>" +
                "<font color='#909090'>手机本地数据</font></br>";

        // Html.fromHtml applies the font colours and the big tag, so the title and the grey and
        // dark description parts render in one TextView.
        replaceDes.setText(Html.fromHtml(replaceHtml));

        String mergeHtml = "<font color='#323232'><big>合并收藏夹</big></font><br>" + "<font color='#909090'>云端数据下载至手机</font>" + "<font color='#323232'>合并</font>";
        mergeDes.setText(Html.fromHtml(mergeHtml));

        // Both option rows route to onClick, where rl_download1 starts a replace and rl_download2
        // a merge.
        downloadLayout1.setOnClickListener(this);
        downloadLayout2.setOnClickListener(this);

        downloadDialogBuilder.setView(view);

    }

    private void initUploadDialog() {
        uploadDialogBuilder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cloud_upload_confirm, null);
        final TextView textView = view.findViewById(R.id.tv_des);
        String uploadHtml = "<font color='#969696'>本地数据将会</font>" + "<font color='#474747'>替换</font>" + "<font color='#969696'>云端数据</font>";
        textView.setText(Html.fromHtml(uploadHtml));
        final TextView cancelTextView = view.findViewById(R.id.tv_cancel);
        final TextView confirmTextView = view.findViewById(R.id.tv_confirm);
        // tv_cancel only closes this dialog; tv_confirm calls startUpload, which closes it too
        // before showing progress.
        cancelTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        uploadDialogBuilder.setView(view);
    }

    private void initProgressDialog() {
        progressDialogBuilder = new AlertDialog.Builder(activity);
        final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_cloud_backup, null);
        progressBar = view.findViewById(R.id.pb_running);
        messageText = view.findViewById(R.id.tv_content);
        progressText = view.findViewById(R.id.tv_progress);
        finishButton = view.findViewById(R.id.btn_finish);
        finishButton.setOnClickListener(this);
        // The bar runs from 0 to 100, so onStep can pass its fixed percentages unchanged.
        progressBar.setMax(100);
        progressDialogBuilder.setView(view);
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        uploadLayout.setOnClickListener(this);
        downloadLayout.setOnClickListener(this);
    }

    private void startUpload() {
        if (uploadDialog.isShowing()) uploadDialog.dismiss();
        // The progress dialog is shared by upload and both downloads. It keeps whatever the
        // previous run's last step left in it until the new thread reports its first step.
        if (progressDialog == null) progressDialog = progressDialogBuilder.create();
        progressDialog.show();
        // 1: 上传
        thread = new CloudBackupThread(activity, currentUser, 1);
        // Byte progress goes to an empty listener, so only step reports move the bar.
        thread.setUploadListener(uploadProgressListener);
        thread.setStepListener(statusListener);
        thread.start();
    }

    private void startReplaceDownload() {
        if (downloadDialog.isShowing()) downloadDialog.dismiss();
        if (progressDialog == null) progressDialog = progressDialogBuilder.create();
        progressDialog.show();
        // 2: 下载并替换
        thread = new CloudBackupThread(activity, currentUser, 2);
        // Downloads register the download listener instead of the upload one; step reports drive
        // the dialog in all three modes.
        thread.setDownloadListener(downloadProgressListener);
        thread.setStepListener(statusListener);
        thread.start();
    }

    private void startMergeDownload() {
        if (downloadDialog.isShowing()) downloadDialog.dismiss();
        if (progressDialog == null) progressDialog = progressDialogBuilder.create();
        progressDialog.show();
        // 3: 下载并合并
        thread = new CloudBackupThread(activity, currentUser, 3);
        thread.setDownloadListener(downloadProgressListener);
        thread.setStepListener(statusListener);
        thread.start();
    }

    /**
     * Ignores byte counts; the progress bar moves only in the coarse steps set by
     * ProgressStatusListener.
     */
    private class EmptyDownloadProgressListener implements CloudBackupThread.DownloadProgressListener{

        @Override
        public void onProgress(long current, long total, boolean done) {
        }

    }

    /**
     * Ignores upload byte counts for the same reason as the download listener.
     */
    private class EmptyUploadProgressListener implements CloudBackupThread.UploadProgressListener{

        @Override
        public void onProgress(long current, long total, boolean done) {
        }

    }

    /**
     * Turns a stage code into dialog contents. Upload: 0% collecting, 50% uploading, 100% success.
     * Download: 0% downloading, 50% parsing, 70% overwriting or merging, 100% on replace or merge
     * success. Every failure resets to 0% with the button labelled cancel, and only the three
     * successes switch it to done.
     */
    private class ProgressStatusListener implements CloudBackupThread.SyncStepListener{

        @Override
        public void onStep(int state) {
            // Codes outside 0 to 14 match no case and leave the bar, texts and button as they
            // were.
            switch (state){
                case STATE_COLLECT_START:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(COLLECTING_TEXT);
                    break;
                case STATE_UPLOADING:
                    progressBar.setProgress(50);
                    progressText.setText("50%");
                    finishButton.setText("取消");
                    messageText.setText(UPLOADING_TEXT);
                    break;
                case STATE_UPLOAD_SUCCESS:
                    progressBar.setProgress(100);
                    progressText.setText("100%");
                    finishButton.setText("完成");
                    messageText.setText(UPLOAD_SUCCESS_TEXT);
                    break;
                case STATE_UPLOAD_FAIL:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(UPLOAD_FAIL_TEXT);
                    break;
                case STATE_DOWNLOADING:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(DOWNLOADING_TEXT);
                    break;
                case STATE_PARSING:
                    progressBar.setProgress(50);
                    progressText.setText("50%");
                    finishButton.setText("取消");
                    messageText.setText(PARSING_TEXT);
                    break;
                case STATE_OVERWRITING:
                    progressBar.setProgress(70);
                    progressText.setText("70%");
                    finishButton.setText("取消");
                    messageText.setText(OVERWRITING_TEXT);
                    break;
                case STATE_MERGING:
                    progressBar.setProgress(70);
                    progressText.setText("70%");
                    finishButton.setText("取消");
                    messageText.setText(MERGING_TEXT);
                    break;
                case STATE_REPLACE_SUCCESS:
                    progressBar.setProgress(100);
                    progressText.setText("100%");
                    finishButton.setText("完成");
                    messageText.setText(REPLACE_SUCCESS_TEXT);
                    break;
                case STATE_MERGE_SUCCESS:
                    progressBar.setProgress(100);
                    progressText.setText("100%");
                    finishButton.setText("完成");
                    messageText.setText(MERGE_SUCCESS_TEXT);
                    break;
                case STATE_REPLACE_FAIL:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(REPLACE_FAIL_TEXT);
                    break;
                case STATE_MERGE_FAIL:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(MERGE_FAIL_TEXT);
                    break;
                case STATE_DOWNLOAD_FAIL:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(DOWNLOAD_FAIL_TEXT);
                    break;
                case STATE_SYNC_RECORD_FAIL:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(SYNC_RECORD_FAIL_TEXT);
                    break;
                case STATE_LOGIN_ELSEWHERE:
                    progressBar.setProgress(0);
                    progressText.setText("0%");
                    finishButton.setText("取消");
                    messageText.setText(LOGIN_ELSEWHERE_TEXT);
                    break;
            }
        }
    }
}
