/*
 * Place search for the search screens, over the place-search stand-in (PlaceSearch, GCJ-02).
 * searchKeyword answers on the main thread through OnPoiResultListener: the places matching the
 * keyword in the query's city; when there are none there, the cities where the keyword occurs;
 * without a city, the places when they all lie in one city, else the cities to choose from.
 * cancel drops a pending answer.
 */
package com.telrera.anywhere.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.PlaceSearch;
import com.telrera.anywhere.map.option.TextItem;
import com.telrera.anywhere.maps.model.latlng.TxyAutoLatLng;
import com.telrera.anywhere.maps.model.poi.PoiAddressBuilder;
import com.telrera.anywhere.maps.model.poi.PoiResult;
import com.telrera.anywhere.maps.model.poi.TxyPoiInfo;

import java.util.List;

public class PoiSearch {

    public interface OnPoiResultListener {
        void onPoiResult(PoiResult poiResult);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPoiResultListener listener;

    /** Every provider searches the same place list here. */
    public static PoiSearch create(Context context, MapProvider mapProvider) {
        return new PoiSearch();
    }

    public void setOnPoiResultListener(OnPoiResultListener listener) {
        this.listener = listener;
    }

    public void searchKeyword(PoiAddressBuilder builder) {
        final PoiResult result = search(builder.getCity(), builder.getKeyword());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiResult(result);
                }
            }
        });
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static PoiResult search(String city, String keyword) {
        PoiResult result = new PoiResult();
        List<String> cities = PlaceSearch.cities(keyword);
        List<PlaceSearch.Place> places = TextUtils.isEmpty(city) && cities.size() > 1
                ? null : PlaceSearch.search(city, keyword);
        if (places != null && !places.isEmpty()) {
            result.resultType = PoiResult.RESULT_POI;
            for (PlaceSearch.Place place : places) {
                TxyPoiInfo info = new TxyPoiInfo();
                info.name = place.name;
                info.address = place.address;
                info.city = place.city;
                info.location = new TxyAutoLatLng(place.latitude, place.longitude);
                result.poiInfos.add(info);
            }
        } else if (cities.isEmpty()) {
            result.resultType = PoiResult.RESULT_NONE;
        } else {
            result.resultType = PoiResult.RESULT_CITIES;
            for (String c : cities) {
                result.suggestions.add(new TextItem(c));
            }
        }
        return result;
    }
}
