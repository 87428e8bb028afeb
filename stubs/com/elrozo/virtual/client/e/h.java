/*
 * Stand-in for the virtual engine's core (a host program, not rebuilt): a singleton that is
 * started once and reports the SDK level its clones target.
 */
package com.elrozo.virtual.client.e;

import android.os.Build;

public class h {
    private static final h INSTANCE = new h();
    private volatile boolean started;

    public static h h() {
        return INSTANCE;
    }

    /** Whether the engine has been started. */
    public boolean X() {
        return started;
    }

    /** Starts the engine. */
    public void H0() {
        started = true;
    }

    /** The SDK level the cloned apps run at. */
    public int N() {
        return Build.VERSION.SDK_INT;
    }
}
