/*
 * Stand-in for the virtual engine's location manager (a host program, not rebuilt). It keeps, for
 * each app of the space (package + alias), the mock mode (MODE_CLOSE, MODE_POINT for a fixed
 * point, MODE_MOVE for a route run) and the point the app is made to see, and reports them. Its
 * state lives as long as the host process, so it is lost when that restarts. The route side holds
 * the registered move-status listeners and the status of each route run by its key; the route run
 * itself is not part of this stand-in yet.
 */
package com.elrozo.virtual.client.j;

import com.elrozo.virtual.remote.vloc.TxyMoveStatus;
import com.elrozo.virtual.remote.vloc.VLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lib.location.move.MoveStatusReceiver;

public class m {
    public static final int MODE_CLOSE = 0;
    public static final int MODE_POINT = 2;
    public static final int MODE_MOVE = 3;

    private static final m INSTANCE = new m();

    private final Map<String, Integer> modes = new HashMap<>();
    private final Map<String, VLocation> locations = new HashMap<>();
    private final Map<String, TxyMoveStatus> moveStatuses = new HashMap<>();
    private final List<MoveStatusReceiver> receivers = new CopyOnWriteArrayList<>();

    public static m b() {
        return INSTANCE;
    }

    private static String key(String packageName, String alias) {
        return packageName + "/" + alias;
    }

    /** The app's mock mode; MODE_CLOSE when it has none. */
    public synchronized int i(String packageName, String alias) {
        Integer mode = modes.get(key(packageName, alias));
        return mode == null ? MODE_CLOSE : mode;
    }

    /** The point the app is made to see, or null when its mock is closed. */
    public synchronized VLocation g(String packageName, String alias) {
        return i(packageName, alias) == MODE_CLOSE ? null : locations.get(key(packageName, alias));
    }

    public synchronized void setMode(String packageName, String alias, int mode) {
        if (mode == MODE_CLOSE) {
            modes.remove(key(packageName, alias));
            locations.remove(key(packageName, alias));
        } else {
            modes.put(key(packageName, alias), mode);
        }
    }

    public synchronized void setLocation(String packageName, String alias, VLocation location) {
        locations.put(key(packageName, alias), location);
    }

    /** Registers a move-status listener. */
    public void a(MoveStatusReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    /** Drops a move-status listener. */
    public void q(MoveStatusReceiver receiver) {
        receivers.remove(receiver);
    }

    /** The keys of the route runs the engine keeps. */
    public synchronized List<String> j() {
        return new ArrayList<>(moveStatuses.keySet());
    }

    /** The last status of the app's route run, or null. */
    public synchronized TxyMoveStatus k(String packageName, String alias) {
        return moveStatuses.get(packageName + "-" + alias);
    }
}
