/*
 * A marker or polyline added to a map (BaseMap.addMarker / addPolyline), until it is removed.
 */
package com.telrera.anywhere.map;

import com.baidu.mapapi.map.MapView;

public class Overlay {
    private final MapView.Overlay overlay;

    Overlay(MapView.Overlay overlay) {
        this.overlay = overlay;
    }

    public void remove() {
        overlay.remove();
    }

    /** Whether it is still on the map. */
    public boolean isVisible() {
        return overlay.isVisible();
    }
}
