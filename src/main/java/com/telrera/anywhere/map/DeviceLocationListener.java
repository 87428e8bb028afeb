/*
 * Told each fix of the device's location that a map shows
 * (MapContainer.Builder.setLocationListener).
 */
package com.telrera.anywhere.map;

import com.telrera.anywhere.map.option.DeviceLocation;

public interface DeviceLocationListener {
    void onDeviceLocation(DeviceLocation location);
}
