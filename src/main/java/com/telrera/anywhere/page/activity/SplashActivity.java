/*
 * Shows a splash layout while the shared task runner calls H0 on h.h() when X() returns false and
 * pads the step to at least 3000 ms, then opens MainActivity and finishes with no transition
 * animation.
 */
package com.telrera.anywhere.page.activity;

import android.os.Bundle;

import com.douzhuanduokai.m.R;
import com.elrozo.virtual.client.e.h;
import com.telrera.anywhere.abs.ui.TXBaseActivity;
import com.telrera.anywhere.abs.ui.UiUtils;

public class SplashActivity extends TXBaseActivity {
    private static final long SPLASH_DELAY_MS = 3000L;

    private void initVirtualEngine() {
        if (!h.h().X()) {
            h.h().H0();
        }
    }

    private void runStartupTasks() {
        long startTime = System.currentTimeMillis();
        initVirtualEngine();
        // If the call took 1200 ms, the task sleeps the remaining 1800 ms; at 3000 ms or more
        // there is no wait.
        long elapsed = System.currentTimeMillis() - startTime;
        long remaining = SPLASH_DELAY_MS - elapsed;
        if (remaining > 0) {
            UiUtils.sleep(remaining);
        }
    }

    private void navigateToMain(Void result) {
        MainActivity.launch(this);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Empty, so the back key cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UiUtils.getSharedTaskRunner()
                .when(() -> {
                    runStartupTasks();
                })
                .done(result -> {
                    navigateToMain(result);
                });
    }
}
