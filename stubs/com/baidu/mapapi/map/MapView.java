/*
 * Stand-in for the Baidu map view (com.baidu.mapapi.map.MapView; the renderer is not served): a
 * plain view that keeps a centre (GCJ-02 degrees) and a zoom level. It draws a plain background,
 * a pin at the centre and, when enabled, the user's location dot; a drag pans the centre. Each
 * camera move, set or dragged, is reported to the status listener (start, then finish with the new
 * centre), and once the view is attached to a window it reports that the map has loaded.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

public class MapView extends View {

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart();

        void onMapStatusChangeFinish(double latitude, double longitude, float zoom);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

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
                lastX = event.getX();
                lastY = event.getY();
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                double d = degreesPerPixel();
                longitude -= (event.getX() - lastX) * d;
                latitude += (event.getY() - lastY) * d * Math.cos(Math.toRadians(latitude));
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (statusListener != null) {
                    statusListener.onMapStatusChangeFinish(latitude, longitude, zoom);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (myLocationEnabled && hasMyLocation) {
            double d = degreesPerPixel();
            float x = (float) (cx + (myLongitude - longitude) / d);
            float y = (float) (cy - (myLatitude - latitude) / (d * Math.cos(Math.toRadians(latitude))));
            paint.setColor(Color.rgb(0x1E, 0x84, 0xB1));
            canvas.drawCircle(x, y, 8, paint);
        }
        paint.setColor(Color.rgb(0xE0, 0x30, 0x30));
        canvas.drawCircle(cx, cy - 14, 10, paint);
        canvas.drawLine(cx, cy - 14, cx, cy, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(16);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.0f", latitude, longitude, zoom), 8, getHeight() - 12, paint);
    }
}
