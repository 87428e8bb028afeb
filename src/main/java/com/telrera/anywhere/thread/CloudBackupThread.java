/*
 * One cloud backup run of the favourites (saved positions, mock history, saved routes) for the
 * signed-in account. Mode 1 uploads them, replacing the account's backup on the server; mode 2
 * downloads the backup and replaces the local favourites with it; mode 3 downloads it and adds
 * the entries missing locally (a position at the same point, a history entry of the same time and
 * point, a route of the same id count as present). Each stage is reported to the step listener as
 * one of CloudBackupActivity's STATE_ codes, and the bytes sent or received to the upload or
 * download listener, both on the main thread. An interrupt (the screen's cancel) stops the run
 * before it sends the upload or commits the downloaded entries, and nothing more is reported.
 */
package com.telrera.anywhere.thread;

import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_COLLECT_START;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_DOWNLOADING;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_DOWNLOAD_FAIL;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_LOGIN_ELSEWHERE;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_MERGE_FAIL;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_MERGE_SUCCESS;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_MERGING;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_OVERWRITING;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_PARSING;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_REPLACE_FAIL;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_REPLACE_SUCCESS;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_SYNC_RECORD_FAIL;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_UPLOADING;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_UPLOAD_FAIL;
import static com.telrera.anywhere.page.activity.CloudBackupActivity.STATE_UPLOAD_SUCCESS;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.telrera.anywhere.bean.collection.CollectionMarker;
import com.telrera.anywhere.bean.collection.CollectionPosition;
import com.telrera.anywhere.bean.collection.CollectionRoute;
import com.telrera.anywhere.database.CollectionDao;
import com.telrera.anywhere.database.MockHistoryDao;
import com.telrera.anywhere.database.RouteHistoryDao;
import com.telrera.anywhere.database2.DatabaseManager;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.net.http.NetTask;
import com.telrera.anywhere.net.http.StringResponseListener;
import com.telrera.anywhere.network.api.SyncDownloadRequest;
import com.telrera.anywhere.network.api.SyncUploadRequest;
import com.telrera.anywhere.page.models.UserInfo;
import com.telrera.anywhere.util.AesUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Each listener is called through the handler, so every report runs on the main looper's thread.
 * It is read when the posted task runs, and when it is null at that moment the report is dropped.
 */
public class CloudBackupThread extends Thread {
    public interface SyncStepListener {
        void onStep(int state);
    }

    /**
     * Called once, after a reply with code 200, with current and total both the sent byte count
     * and done true. No partial progress is reported.
     */
    public interface UploadProgressListener {
        void onProgress(long current, long total, boolean done);
    }

    /**
     * Called once, after a reply with code 200, with current and total both the reply's byte count
     * and done true.
     */
    public interface DownloadProgressListener {
        void onProgress(long current, long total, boolean done);
    }

    private final UserInfo userInfo;
    /** 1 upload, 2 download and replace, 3 download and merge. */
    private final int mode;
    /**
     * Bound to the main looper of the given context, so step and progress calls are queued there
     * in the order they are posted.
     */
    private final Handler handler;
    private SyncStepListener stepListener;
    private UploadProgressListener uploadListener;
    private DownloadProgressListener downloadListener;
    /** The reply text of the last request, null when it failed. */
    private String reply;

    /**
     * One listener is shared by both requests. send clears reply before each run, so a request
     * that calls neither callback also reads as failed.
     */
    private final StringResponseListener replyListener = new StringResponseListener() {
        @Override
        public void onSuccess(NetTask task, String response, long time) {
            reply = response;
        }

        @Override
        public void onFailure(NetTask task, Exception error) {
            reply = null;
        }
    };

    /**
     * The context is used only for its main looper; it is not kept.
     */
    public CloudBackupThread(Context context, UserInfo userInfo, int mode) {
        this.userInfo = userInfo;
        this.mode = mode;
        handler = new Handler(context.getMainLooper());
    }

    public void setStepListener(SyncStepListener listener) {
        stepListener = listener;
    }

    public void setUploadListener(UploadProgressListener listener) {
        uploadListener = listener;
    }

    public void setDownloadListener(DownloadProgressListener listener) {
        downloadListener = listener;
    }

    @Override
    public void run() {
        // Any mode other than 1 downloads. Only mode 2 clears the local tables first, and every
        // other value merges.
        if (mode == 1) {
            upload();
        } else {
            download(mode == 2);
        }
    }

    private void upload() {
        step(STATE_COLLECT_START);
        String body;
        // The connection is released in the finally block even when collecting throws.
        SQLiteDatabase db = DatabaseManager.acquire();
        try {
            // The favourites are stored as a JSON string inside "data", not as a nested object.
            // For example, the body reads {"token":"t","data":"{\"positions\":[]…}"}.
            body = new JSONObject().put("token", userInfo.token).put("data", collect(db).toString()).toString();
        } catch (JSONException e) {
            step(STATE_UPLOAD_FAIL);
            return;
        } finally {
            DatabaseManager.release(db);
        }
        // Returning here reports no further step, so the screen gets nothing after
        // STATE_COLLECT_START.
        if (isInterrupted()) return;
        step(STATE_UPLOADING);
        int code = send(new SyncUploadRequest(replyListener, body));
        if (code == 200) {
            // The size is the UTF-8 byte count of the whole request body, so "é" counts as 2.
            final long size = body.getBytes(StandardCharsets.UTF_8).length;
            handler.post(() -> {
                if (uploadListener != null) uploadListener.onProgress(size, size, true);
            });
        }
        // A code of 401 means signed in elsewhere. Any other code, including -1 for no readable
        // reply, is an upload failure.
        step(code == 200 ? STATE_UPLOAD_SUCCESS : code == 401 ? STATE_LOGIN_ELSEWHERE : STATE_UPLOAD_FAIL);
    }

    private void download(boolean replace) {
        step(STATE_DOWNLOADING);
        int code = send(new SyncDownloadRequest(replyListener, new JSONObject(Collections.singletonMap("token", userInfo.token)).toString()));
        if (code != 200) {
            // 401 and 201 have their own states. Every other code, including -1, is a download
            // failure.
            step(code == 401 ? STATE_LOGIN_ELSEWHERE : code == 201 ? STATE_SYNC_RECORD_FAIL : STATE_DOWNLOAD_FAIL);
            return;
        }
        // reply is not null here, because code 200 could only be read from a parsed reply. The
        // size counts the whole reply text, not only its "data".
        final long size = reply.getBytes(StandardCharsets.UTF_8).length;
        handler.post(() -> {
            if (downloadListener != null) downloadListener.onProgress(size, size, true);
        });
        step(STATE_PARSING);
        JSONObject backup;
        try {
            // "data" is Base64 text of AES/CBC with PKCS7 padding. A missing field, a wrong key or
            // padding, or a result that is not JSON all end in the mode's FAIL state.
            backup = new JSONObject(AesUtils.decryptPkcs7("AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER",
                    new JSONObject(reply).getString("data").getBytes()));
        } catch (Exception e) {
            step(replace ? STATE_REPLACE_FAIL : STATE_MERGE_FAIL);
            return;
        }
        step(replace ? STATE_OVERWRITING : STATE_MERGING);
        boolean done = false;
        SQLiteDatabase db = DatabaseManager.acquire();
        // Clearing and restoring share one transaction. If restore throws, or the thread is
        // interrupted, endTransaction runs without setTransactionSuccessful and rolls everything
        // back, including a replace's clears.
        db.beginTransaction();
        try {
            if (replace) {
                CollectionDao.clear(db);
                MockHistoryDao.clear(db);
                RouteHistoryDao.clear(db);
            }
            restore(db, backup);
            // The return still runs the finally block, which rolls back and releases the
            // connection. It skips the final step, so an interrupted run reports nothing more.
            if (isInterrupted()) return;
            db.setTransactionSuccessful();
            done = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            DatabaseManager.release(db);
        }
        // done is true only after the transaction was marked successful.
        step(done ? (replace ? STATE_REPLACE_SUCCESS : STATE_MERGE_SUCCESS) : (replace ? STATE_REPLACE_FAIL : STATE_MERGE_FAIL));
    }

    /** Runs the request on this thread; the reply's code, or -1 when there is no readable reply. */
    private int send(NetTask task) {
        reply = null;
        // The reply is read right after run returns, so this relies on the task calling the
        // listener before run returns.
        task.run();
        try {
            // A reply that is not JSON, or has no integer "code", gives -1 through the catch.
            return reply == null ? -1 : new JSONObject(reply).getInt("code");
        } catch (JSONException e) {
            return -1;
        }
    }

    private void step(final int state) {
        handler.post(() -> {
            if (stepListener != null) stepListener.onStep(state);
        });
    }

    /**
     * Builds {"positions":[…],"histories":[…],"routes":[…]}. Each route point is a two-element
     * [latitude, longitude] array, which restore reads back in the same order.
     */
    private static JSONObject collect(SQLiteDatabase db) throws JSONException {
        JSONArray positions = new JSONArray();
        for (CollectionPosition p : CollectionDao.queryAll(db)) {
            positions.put(new JSONObject().put("name", p.name).put("address", p.address).put("remark", p.remark)
                    .put("latitude", p.latLng.latitude).put("longitude", p.latLng.longitude).put("time", p.time));
        }
        JSONArray histories = new JSONArray();
        for (CollectionMarker m : MockHistoryDao.queryAll(db)) {
            histories.put(new JSONObject().put("title", m.title)
                    .put("latitude", m.latLng.latitude).put("longitude", m.latLng.longitude).put("time", m.time));
        }
        JSONArray routes = new JSONArray();
        for (CollectionRoute r : RouteHistoryDao.queryRecords(db, null, null)) {
            JSONArray points = new JSONArray();
            for (TxyLatLng point : r.points) {
                points.put(new JSONArray().put(point.latitude).put(point.longitude));
            }
            routes.put(new JSONObject().put("id", r.id).put("title", r.title).put("labels", new JSONArray(r.labels)).put("points", points));
        }
        return new JSONObject().put("positions", positions).put("histories", histories).put("routes", routes);
    }

    /** Stores the backup's entries; after a clear every entry goes in, else only those missing here. */
    private static void restore(SQLiteDatabase db, JSONObject backup) throws JSONException {
        // getJSONArray throws when a section is missing. That aborts the whole restore and rolls
        // back the transaction.
        JSONArray positions = backup.getJSONArray("positions");
        for (int i = 0; i < positions.length(); i++) {
            JSONObject o = positions.getJSONObject(i);
            CollectionPosition p = new CollectionPosition();
            p.name = text(o, "name");
            p.address = text(o, "address");
            p.remark = text(o, "remark");
            p.latLng = new TxyAutoLatLng(o.getDouble("latitude"), o.getDouble("longitude"));
            p.time = o.getLong("time");
            // A position is skipped when the table already holds its point, as CollectionDao
            // decides.
            if (!CollectionDao.containsLatLng(db, p.latLng)) {
                CollectionDao.insertPosition(db, p);
            }
        }
        // The keys of local history join time, latitude and longitude, for example
        // "1000/31.2/121.5". Points must match as exact text, so 31.2 and 31.20000001 differ.
        Set<String> markers = new HashSet<>();
        for (CollectionMarker m : MockHistoryDao.queryAll(db)) {
            markers.add(m.time + "/" + m.latLng.latitude + "/" + m.latLng.longitude);
        }
        JSONArray histories = backup.getJSONArray("histories");
        for (int i = 0; i < histories.length(); i++) {
            JSONObject o = histories.getJSONObject(i);
            CollectionMarker m = new CollectionMarker();
            m.title = text(o, "title");
            m.latLng = new TxyAutoLatLng(o.getDouble("latitude"), o.getDouble("longitude"));
            m.time = o.getLong("time");
            // add returns false for a key already seen, so an entry duplicated inside the backup
            // is also inserted only once.
            if (markers.add(m.time + "/" + m.latLng.latitude + "/" + m.latLng.longitude)) {
                MockHistoryDao.insertMarker(db, m);
            }
        }
        JSONArray routes = backup.getJSONArray("routes");
        for (int i = 0; i < routes.length(); i++) {
            JSONObject o = routes.getJSONObject(i);
            CollectionRoute r = new CollectionRoute();
            r.id = o.getLong("id");
            r.title = text(o, "title");
            r.labels = new ArrayList<>();
            JSONArray labels = o.getJSONArray("labels");
            for (int j = 0; j < labels.length(); j++) {
                r.labels.add(labels.getString(j));
            }
            r.points = new ArrayList<>();
            JSONArray points = o.getJSONArray("points");
            for (int j = 0; j < points.length(); j++) {
                // Each point is read as [latitude, longitude], matching what collect writes.
                r.points.add(new TxyAutoLatLng(points.getJSONArray(j).getDouble(0), points.getJSONArray(j).getDouble(1)));
            }
            // A route counts as present when a local record has the same id, whatever its title or
            // points.
            if (RouteHistoryDao.queryRecords(db, "id = ?", new String[]{String.valueOf(r.id)}).isEmpty()) {
                RouteHistoryDao.insertRoute(db, r);
            }
        }
    }

    /**
     * A key that is absent or holds JSON null gives null. Any other value gives optString's text,
     * so a number comes back as its digits.
     */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key);
    }
}
