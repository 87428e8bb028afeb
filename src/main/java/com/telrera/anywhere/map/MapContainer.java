/*
 * One map on a screen, put together by its Builder: the container its view goes into, the
 * listeners of its camera moves, taps, loading and centre address, and, with
 * enableDeviceLocation, the device's location shown on it. createMapView builds the view (every
 * provider is drawn by the one map-view stand-in) and hands out its MapHost; getMap drives it,
 * getGeocoder looks up the address of its centre, getLocationLifecycle is the location's
 * lifecycle (null without enableDeviceLocation). applyAll connects the listeners; location starts
 * once the map has loaded.
 */
package com.telrera.anywhere.map;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mapapi.map.MapView;
import com.telrera.anywhere.map.base.MapDelegate;
import com.telrera.anywhere.map.base.MapFactory;
import com.telrera.anywhere.map.base.MapType;

public class MapContainer {

    public static class Builder {
        private final Context context;
        private ViewGroup container;
        private BaseMap.MapStatusListener changeListener;
        private CenterGeocoder.AddressListener addressListener;
        private BaseMap.OnMapClickListener clickListener;
        private BaseMap.OnMapLoadedListener loadedListener;
        private boolean showLocation;
        private DeviceLocationListener locationListener;

        /** provider: the map kind to default to (every kind is drawn by the one map-view stand-in). */
        public Builder(Context context, MapProvider provider) {
            this.context = context;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setChangeListener(BaseMap.MapStatusListener listener) {
            changeListener = listener;
            return this;
        }

        /** Told the address of each centre that getGeocoder().requestAddress looks up. */
        public Builder setAddressListener(CenterGeocoder.AddressListener listener) {
            addressListener = listener;
            return this;
        }

        public Builder setClickListener(BaseMap.OnMapClickListener listener) {
            clickListener = listener;
            return this;
        }

        public Builder setLoadedListener(BaseMap.OnMapLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        /** The map also shows the device's location. */
        public Builder enableDeviceLocation() {
            showLocation = true;
            return this;
        }

        /** Told each fix of the device's location (with enableDeviceLocation). */
        public Builder setLocationListener(DeviceLocationListener listener) {
            locationListener = listener;
            return this;
        }

        public MapContainer build() {
            return new MapContainer(this);
        }
    }

    private final Builder options;
    private MapDelegate delegate;
    private BaseMap map;
    private CenterGeocoder geocoder;
    private LocationLifecycle locationLifecycle;

    private MapContainer(Builder options) {
        this.options = options;
    }

    /** Builds the map view; every provider (null too) is drawn by the one map-view stand-in. */
    public MapHost createMapView(MapProvider provider) {
        delegate = MapFactory.createMap(options.context, MapType.BaiDu);
        map = new BaseMap((MapView) delegate.getView());
        geocoder = new CenterGeocoder(options.addressListener);
        if (options.showLocation) {
            locationLifecycle = new LocationLifecycle(delegate.getMap().getLocationProvider(), options.locationListener);
        }
        return new MapHost(delegate, options.container);
    }

    public BaseMap getMap() {
        return map;
    }

    public CenterGeocoder getGeocoder() {
        return geocoder;
    }

    public LocationLifecycle getLocationLifecycle() {
        return locationLifecycle;
    }

    public void applyAll() {
        map.setListeners(options.changeListener, options.clickListener, () -> {
            if (options.loadedListener != null) {
                options.loadedListener.onMapLoaded();
            }
            if (locationLifecycle != null) {
                locationLifecycle.start();
            }
        });
    }
}
