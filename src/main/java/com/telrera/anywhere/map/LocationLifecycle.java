/*
 * The device's location for a map that shows it (MapContainer.Builder.enableDeviceLocation): once
 * the map has loaded, each fix goes to the DeviceLocationListener as a DeviceLocation (GCJ-02)
 * until the screen stops.
 */
package com.telrera.anywhere.map;

import com.telrera.anywhere.map.base.LocationProvider;
import com.telrera.anywhere.map.option.DeviceLocation;
import com.telrera.anywhere.util.CoordinateConverter;

public class LocationLifecycle {
    private final LocationProvider provider;

    LocationLifecycle(LocationProvider provider, final DeviceLocationListener listener) {
        this.provider = provider;
        provider.setListener(state -> {
            if (state.valid && listener != null) {
                listener.onDeviceLocation(new DeviceLocation(CoordinateConverter.convertToTxy(state.position)));
            }
        });
    }

    void start() {
        provider.startUpdates();
    }

    public void onStop() {
        provider.stopUpdates();
    }

    public void onDestroy() {
        provider.stopUpdates();
        provider.setListener(null);
    }
}
