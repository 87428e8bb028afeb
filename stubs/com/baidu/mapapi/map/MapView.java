/*
 * Stand-in for the Baidu map view (com.baidu.mapapi.map.MapView; the renderer is not served): a
 * plain view that keeps a centre (GCJ-02 degrees) and a zoom level. It draws a plain background,
 * a pin at the centre and, when enabled, the user's location dot; a drag pans the centre. Each
 * camera move, set or dragged, is reported to the status listener (start, then finish with the new
 * centre), and once the view is attached to a window it reports that the map has loaded.
 * Overlays (markers drawn from a bitmap, polylines) are kept and drawn at their map points; a tap
 * without a drag is reported as a map click at the tapped point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MapView extends View {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart();

        void onMapStatusChangeFinish(double latitude, double longitude, float zoom);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(double latitude, double longitude);
    }

    /** A marker (icon at its one point) or a polyline drawn on the map until removed. */
    public final class Overlay {
        final double[] latitudes;
        final double[] longitudes;
        final Bitmap icon;
        final float width;
        final int color;

        Overlay(double[] latitudes, double[] longitudes, Bitmap icon, float width, int color) {
            this.latitudes = latitudes;
            this.longitudes = longitudes;
            this.icon = icon;
            this.width = width;
            this.color = color;
        }

        public void remove() {
            overlays.remove(this);
            invalidate();
        }

        /** Whether it is on the map (added and not removed). */
        public boolean isVisible() {
            return overlays.contains(this);
        }
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private OnMapClickListener clickListener;
    private boolean dragging;
    private float downX;
    private float downY;
    private double latitude = 39.915;
    private double longitude = 116.404;
    private float zoom = 12;
    private boolean myLocationEnabled;
    private boolean hasMyLocation;
    private double myLatitude;
    private double myLongitude;
    private OnMapStatusChangeListener statusListener;
    private OnMapLoadedCallback loadedCallback;
    private boolean loaded;
    private float lastX;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xD8));
    }

    public double getCenterLatitude() {
        return latitude;
    }

    public double getCenterLongitude() {
        return longitude;
    }

    public float getZoom() {
        return zoom;
    }

    /** Moves the camera to the point and zoom level and reports the move. */
    public void setMapStatus(double latitude, double longitude, float zoom) {
        if (statusListener != null) {
            statusListener.onMapStatusChangeStart();
        }
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        invalidate();
        if (statusListener != null) {
            statusListener.onMapStatusChangeFinish(latitude, longitude, zoom);
        }
    }

    /** Moves the camera so that the box fits the view, with a margin. */
    public void setMapBounds(double north, double east, double south, double west) {
        float w = getWidth() > 0 ? getWidth() : 480;
        float h = getHeight() > 0 ? getHeight() : 800;
        double lat = (north + south) / 2;
        double byWidth = 0.8 * w * 360 / (256 * Math.max(east - west, 1e-6));
        double byHeight = 0.8 * h * 360 * Math.cos(Math.toRadians(lat)) / (256 * Math.max(north - south, 1e-6));
        double z = Math.floor(Math.log(Math.min(byWidth, byHeight)) / Math.log(2));
        setMapStatus(lat, (east + west) / 2, (float) Math.max(3, Math.min(19, z)));
    }

    public Overlay addMarker(double latitude, double longitude, Bitmap icon) {
        Overlay overlay = new Overlay(new double[]{latitude}, new double[]{longitude}, icon, 0, 0);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public Overlay addPolyline(double[] latitudes, double[] longitudes, float width, int color) {
        Overlay overlay = new Overlay(latitudes, longitudes, null, width, color);
        overlays.add(overlay);
        invalidate();
        return overlay;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        invalidate();
    }

    public void setMyLocation(double latitude, double longitude) {
        myLatitude = latitude;
        myLongitude = longitude;
        hasMyLocation = true;
        invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(() -> {
            if (!loaded && loadedCallback != null) {
                loaded = true;
                loadedCallback.onMapLoaded();
            }
        });
    }

    /** Degrees of longitude per pixel at the zoom level (256-pixel tiles). */
    private double degreesPerPixel() {
        return 360.0 / (256.0 * Math.pow(2, zoom));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = event.getX();
                lastY = downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                        return true;
                    }
                    dragging = true;
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeStart();
                    }
                }
                double d = degreesPerPixel();
                longitude -= (event.getX() - lastX) * d;
                latitude += (event.getY() - lastY) * d * Math.cos(Math.toRadians(latitude));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (statusListener != null) {
                        statusListener.onMapStatusChangeFinish(latitude, longitude, zoom);
                    }
                } else if (clickListener != null) {
                    double dpp = degreesPerPixel();
                    clickListener.onMapClick(latitude - (event.getY() - getHeight() / 2f) * dpp * Math.cos(Math.toRadians(latitude)),
                            longitude + (event.getX() - getWidth() / 2f) * dpp);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float screenX(double lng) {
        return (float) (getWidth() / 2f + (lng - longitude) / degreesPerPixel());
    }

    private float screenY(double lat) {
        return (float) (getHeight() / 2f - (lat - latitude) / (degreesPerPixel() * Math.cos(Math.toRadians(latitude))));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Lines first, markers over them.
        for (Overlay overlay : overlays) {
            if (overlay.icon == null) {
                paint.setColor(overlay.color);
                paint.setStrokeWidth(overlay.width);
                for (int i = 1; i < overlay.latitudes.length; i++) {
                    canvas.drawLine(screenX(overlay.longitudes[i - 1]), screenY(overlay.latitudes[i - 1]),
                            screenX(overlay.longitudes[i]), screenY(overlay.latitudes[i]), paint);
                }
                paint.setStrokeWidth(0);
            }
        }
        for (Overlay overlay : overlays) {
            if (overlay.icon != null) {
                canvas.drawBitmap(overlay.icon, screenX(overlay.longitudes[0]) - overlay.icon.getWidth() / 2f,
                        screenY(overlay.latitudes[0]) - overlay.icon.getHeight(), null);
            }
        }
        if (myLocationEnabled && hasMyLocation) {
            paint.setColor(Color.rgb(0x1E, 0x84, 0xB1));
            canvas.drawCircle(screenX(myLongitude), screenY(myLatitude), 8, paint);
        }
        paint.setColor(Color.rgb(0xE0, 0x30, 0x30));
        canvas.drawCircle(cx, cy - 14, 10, paint);
        canvas.drawLine(cx, cy - 14, cx, cy, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(16);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", latitude, longitude, zoom), 8, getHeight() - 12, paint);
    }
}
