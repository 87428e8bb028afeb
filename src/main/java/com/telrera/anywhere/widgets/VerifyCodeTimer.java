/*
 * Counts down on the get-code button after an SMS code was asked for: the button shows the seconds
 * left and stays disabled until the time is up, then shows its own text again.
 */
package com.telrera.anywhere.widgets;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.douzhuanduokai.m.R;

public class VerifyCodeTimer extends CountDownTimer {
    private final TextView button;
    private final CharSequence text;

    public VerifyCodeTimer(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.text = button.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(button.getContext().getString(R.string.verify_code_countdown, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText(text);
        button.setEnabled(true);
    }
}
