/*
 * The numbered marker of a route point on a map (layout view_marker: a background picture with the
 * number over it). One instance is reused: set the background once, then setNumber(n).build()
 * gives a picture of the marker with that number.
 */
package com.telrera.anywhere.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.telrera.anywhere.App;
import com.telrera.anywhere.binding.MarkerBinding;

public class NumberMarkerView {
    private final MarkerBinding binding = MarkerBinding.inflate(LayoutInflater.from(App.getInstance()));

    public void setBackground(int resId) {
        binding.backgroundImage.setImageResource(resId);
    }

    public NumberMarkerView setNumber(int number) {
        binding.markerNumText.setText(String.valueOf(number));
        return this;
    }

    public Bitmap build() {
        View view = binding.getRoot();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
