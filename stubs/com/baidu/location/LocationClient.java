/*
 * Stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): the device's
 * real location is a configured point, the place of the place list (PlaceSearch) named by the
 * system property "anywhere.location" (天安门 when unset). Once started, it reports a fix in
 * GCJ-02 on the main thread, and again on each requestLocation(); a name that is not in the list
 * gives a failed fix. setAgreePrivacy records the user's privacy consent.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceSearch;

import java.util.List;

public class LocationClient {

    public interface LocationListener {
        void onReceiveLocation(boolean success, double latitude, double longitude);
    }

    private static boolean privacyAgreed;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    public static void setAgreePrivacy(boolean agree) {
        privacyAgreed = agree;
    }

    public void registerLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        handler.post(() -> {
            if (!started || listener == null) {
                return;
            }
            List<PlaceSearch.Place> places = PlaceSearch.search(null, System.getProperty("anywhere.location", "天安门"));
            if (places.isEmpty()) {
                listener.onReceiveLocation(false, 0, 0);
            } else {
                listener.onReceiveLocation(true, places.get(0).latitude, places.get(0).longitude);
            }
        });
    }
}
