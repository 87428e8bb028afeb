/*
 * The map view of a MapContainer in its screen: onCreate puts the view into the container,
 * onDestroy takes it out. The stand-in renderer has nothing to pause or resume.
 */
package com.telrera.anywhere.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.telrera.anywhere.map.base.MapDelegate;
import com.telrera.anywhere.map.base.MapFactory;

public class MapHost {
    private final MapDelegate delegate;
    private final ViewGroup container;

    MapHost(MapDelegate delegate, ViewGroup container) {
        this.delegate = delegate;
        this.container = container;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        MapFactory.attachMap(delegate, container);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        container.removeView(delegate.getView());
    }
}
