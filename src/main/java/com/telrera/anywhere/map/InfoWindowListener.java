/*
 * Told each fix of the device's location that a map shows (MapContainer.Builder.setOptions).
 */
package com.telrera.anywhere.map;

import com.telrera.anywhere.map.option.MarkerInfo;

public interface InfoWindowListener {
    void onInfoWindowShow(MarkerInfo info);
}
