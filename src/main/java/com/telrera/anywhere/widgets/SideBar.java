/*
 * The A-Z index beside the app picker's list: draws the letters A to Z and "#" top to bottom.
 * Touching or sliding over it reports the letter under the finger to the listener and shows it in
 * the tip view given by setTextView; lifting the finger hides the tip again.
 */
package com.telrera.anywhere.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBar extends View {
    /**
     * A letter's position in this array is both the cell it is drawn in and the index a touch in
     * that cell maps to; "#" comes last.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView tipView;
    /**
     * Index of the letter under the finger, drawn in the highlight colour; -1 while nothing is
     * touched.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView tipView) {
        this.tipView = tipView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice of the height: with 27 entries in a 540-pixel view a
        // cell is 20 pixels and the baseline of A sits at 16.
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#48A5F9") : Color.parseColor("#646464"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch height to a cell: y = 250 in that 540-pixel view gives 250 / 540 * 27 =
        // 12.5, truncated to 12, the letter M; indexes outside 0 to 26 are skipped below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        } else if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (tipView != null) {
                tipView.setText(LETTERS[index]);
                tipView.setVisibility(View.VISIBLE);
            }
        }
        // Redraws after every event so the highlight follows chosen; returning true keeps the move
        // and up events of the gesture coming to this view.
        invalidate();
        return true;
    }
}
