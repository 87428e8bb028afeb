/*
 * Reverse geocoding of a map's centre: moveCenter(point) looks the point up (the geocoder of
 * map.base, over the place list) and hands the address and city to the MarkerClickListener on
 * the main thread; a newer request replaces a pending one. load() lets the geocoder go when the
 * screen closes: answers still pending are dropped.
 */
package com.telrera.anywhere.map;

import com.telrera.anywhere.map.base.ReverseGeocoder;
import com.telrera.anywhere.map.option.GeocodeResult;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.util.CoordinateConverter;

public class MapController {

    public interface MarkerClickListener {
        void onMarkerClick(GeocodeResult place);
    }

    private final ReverseGeocoder geocoder = new ReverseGeocoder();

    MapController(final MarkerClickListener listener) {
        geocoder.setAddressListener(data -> {
            if (listener != null) {
                listener.onMarkerClick(new GeocodeResult(data.getAddress(), data.getCity()));
            }
        });
    }

    public void moveCenter(TxyLatLng latLng) {
        geocoder.requestAddress(CoordinateConverter.convertToStd(latLng));
    }

    public void load() {
        geocoder.setAddressListener(null);
    }
}
