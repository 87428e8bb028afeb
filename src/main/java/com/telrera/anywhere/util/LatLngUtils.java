/*
 * Compares GCJ-02 points: two points are one when both coordinates agree within about 0.1 m,
 * the same rule CollectionDao.containsLatLng applies in SQL.
 */
package com.telrera.anywhere.util;

import com.telrera.anywhere.maps.model.latlng.TxyLatLng;

public class LatLngUtils {
    public static boolean isSamePoint(TxyLatLng a, TxyLatLng b) {
        if (a == null || b == null) {
            return false;
        }
        return Math.abs(a.latitude - b.latitude) < CoordinateTransform.SAME
                && Math.abs(a.longitude - b.longitude) < CoordinateTransform.SAME;
    }
}
