/*
 * Great-circle distance between two points (haversine on a 6371 km sphere) and its display:
 * whole metres below 1 km ("850米"), kilometres with two decimals above ("1.25公里").
 */
package com.telrera.anywhere.util;

import java.util.Locale;

public class DistanceUtils {
    private static final double EARTH_RADIUS = 6371000.0;

    /** Metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public static String formatDistance(double lat1, double lng1, double lat2, double lng2) {
        double d = distance(lat1, lng1, lat2, lng2);
        if (d < 1000) {
            return Math.round(d) + "米";
        }
        return String.format(Locale.US, "%.2f公里", d / 1000);
    }
}
