/*
 * Stand-in for the Baidu SDK's geocoding and POI search (com.baidu.mapapi.search.*): a small
 * working replacement that searches the place list shipped beside it (places.txt: name, address,
 * city, GCJ-02 latitude and longitude). All points in and out are GCJ-02.
 *
 * API (static):
 *   List<Place> search(String city, String keyword)  places in the city (null or "" for every
 *       city; "北京" and "北京市" are one) whose name or address contains the keyword; a keyword
 *       that starts with a place's city ("北京鼓楼") also matches on the rest ("鼓楼"). List order.
 *   List<String> cities(String keyword)  the cities with at least one match, in list order; two
 *       or more mean the keyword is ambiguous.
 *   Place reverseGeocode(double lat, double lng, double radiusMeters)  the nearest place within
 *       the radius, or null.
 *   Place: name, address, city, latitude, longitude.
 */
package com.baidu.mapapi.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceSearch {

    public static class Place {
        public final String name;
        public final String address;
        public final String city;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String city, double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.city = city;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static List<Place> places;

    private static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (InputStream in = PlaceSearch.class.getResourceAsStream("places.txt");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] f = line.split("\\|");
                    if (line.startsWith("#") || f.length != 5) {
                        continue;
                    }
                    list.add(new Place(f[0], f[1], f[2], Double.parseDouble(f[3]), Double.parseDouble(f[4])));
                }
            } catch (IOException | NullPointerException e) {
                throw new IllegalStateException("place list missing", e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    private static String cityName(String city) {
        String c = city == null ? "" : city.trim();
        return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
    }

    private static boolean matches(Place p, String keyword) {
        if (p.name.contains(keyword) || p.address.contains(keyword)) {
            return true;
        }
        if (keyword.length() > p.city.length() && keyword.startsWith(p.city)) {
            String rest = keyword.substring(p.city.length());
            if (rest.startsWith("市")) {
                rest = rest.substring(1);
            }
            return !rest.isEmpty() && (p.name.contains(rest) || p.address.contains(rest));
        }
        return false;
    }

    public static List<Place> search(String city, String keyword) {
        List<Place> result = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim();
        if (k.isEmpty()) {
            return result;
        }
        String c = cityName(city);
        for (Place p : places()) {
            if ((c.isEmpty() || p.city.equals(c)) && matches(p, k)) {
                result.add(p);
            }
        }
        return result;
    }

    public static List<String> cities(String keyword) {
        List<String> result = new ArrayList<>();
        for (Place p : search(null, keyword)) {
            if (!result.contains(p.city)) {
                result.add(p.city);
            }
        }
        return result;
    }

    public static Place reverseGeocode(double lat, double lng, double radiusMeters) {
        Place nearest = null;
        double best = radiusMeters;
        for (Place p : places()) {
            double dLat = Math.toRadians(p.latitude - lat);
            double dLng = Math.toRadians(p.longitude - lng);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat))
                    * Math.cos(Math.toRadians(p.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            double d = 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
            if (d <= best) {
                best = d;
                nearest = p;
            }
        }
        return nearest;
    }
}
