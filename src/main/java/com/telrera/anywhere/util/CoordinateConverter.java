/*
 * Converts between the standard WGS-84 point (StdLatLng) that the map and the engine use and the
 * GCJ-02 point (TxyLatLng) that favourites, history and search results keep.
 */
package com.telrera.anywhere.util;

import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.page.maps.model.latlng.StdLatLng;

public class CoordinateConverter {
    public static TxyLatLng convertToTxy(StdLatLng latLng) {
        double[] g = CoordinateTransform.wgs84ToGcj02(latLng.latitude, latLng.longitude);
        return new TxyAutoLatLng(g[0], g[1]);
    }

    public static StdLatLng convertToStd(TxyLatLng latLng) {
        return new StdLatLng(latLng.latitude, latLng.longitude, StdLatLng.TYPE_GCJ02);
    }
}
