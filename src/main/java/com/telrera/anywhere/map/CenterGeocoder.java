/*
 * Reverse geocoding of a map's centre: requestAddress(point) looks the point up (the geocoder of
 * map.base, over the place list) and hands the address and city to the AddressListener on the
 * main thread; a newer request replaces a pending one. release() lets the geocoder go when the
 * screen closes: answers still pending are dropped.
 */
package com.telrera.anywhere.map;

import com.telrera.anywhere.map.base.ReverseGeocoder;
import com.telrera.anywhere.map.option.GeocodeResult;
import com.telrera.anywhere.maps.model.latlng.TxyLatLng;
import com.telrera.anywhere.util.CoordinateConverter;

public class CenterGeocoder {

    public interface AddressListener {
        void onAddress(GeocodeResult place);
    }

    private final ReverseGeocoder geocoder = new ReverseGeocoder();

    CenterGeocoder(final AddressListener listener) {
        geocoder.setAddressListener(data -> {
            if (listener != null) {
                listener.onAddress(new GeocodeResult(data.getAddress(), data.getCity()));
            }
        });
    }

    public void requestAddress(TxyLatLng latLng) {
        geocoder.requestAddress(CoordinateConverter.convertToStd(latLng));
    }

    public void release() {
        geocoder.setAddressListener(null);
    }
}
