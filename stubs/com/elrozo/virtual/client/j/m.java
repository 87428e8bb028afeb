/*
 * Stand-in for the virtual engine's location manager (a host program, not rebuilt). It keeps, for
 * each app of the space (package + alias), the mock mode (MODE_CLOSE, MODE_POINT for a fixed
 * point, MODE_MOVE for a route run) and the point the app is made to see, and reports them. Its
 * state lives as long as the host process, so it is lost when that restarts.
 * The route side: startMove runs the app along its points (WGS-84) on the main looper's clock,
 * one step a second at the given speed, staying at each point its stay time; each step goes to
 * the registered move-status listeners (onLocationChanged), and so does the end of the run
 * (onMoveFinished). A run's status is kept under the route key (alias + "-" + package, the alias
 * being the user id as text) until the run stops; a listener that registers later gets each kept
 * status as a report, so a screen opened after a run's end (or during a stay) shows where it is.
 */
package com.elrozo.virtual.client.j;

import android.os.Handler;
import android.os.Looper;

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

    /** F() of a run: moving along a leg or staying at a point. */
    public static final int MOVE_RUNNING = 2;
    /** F() of a run that reached its last point. */
    public static final int MOVE_ARRIVED = 3;

    /** What a run does at its last point: stop the mock, go round again, or stay there. */
    public static final int FINISH_STOP = 0;
    public static final int FINISH_LOOP = 1;
    public static final int FINISH_STAY = 2;

    private static final long STEP_MS = 1000;

    private static final m INSTANCE = new m();

    private final Map<String, Integer> modes = new HashMap<>();
    private final Map<String, VLocation> locations = new HashMap<>();
    private final Map<String, TxyMoveStatus> moveStatuses = new HashMap<>();
    private final Map<String, Run> runs = new HashMap<>();
    private final List<MoveStatusReceiver> receivers = new CopyOnWriteArrayList<>();

    public static m b() {
        return INSTANCE;
    }

    private static String key(String packageName, String alias) {
        return packageName + "/" + alias;
    }

    private static String routeKey(String packageName, String alias) {
        return alias + "-" + packageName;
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

    /** Sets the app's mock mode; any other mode than MODE_MOVE ends the app's route run. */
    public synchronized void setMode(String packageName, String alias, int mode) {
        if (mode != MODE_MOVE) {
            endRun(packageName, alias);
        }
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

    /** Registers a move-status listener and reports to it the last status of each run kept. */
    public void a(MoveStatusReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
            List<TxyMoveStatus> kept;
            synchronized (this) {
                kept = new ArrayList<>(moveStatuses.values());
            }
            for (TxyMoveStatus status : kept) {
                receiver.onLocationChanged(status);
            }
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
        return moveStatuses.get(routeKey(packageName, alias));
    }

    /**
     * Runs the app along the points (WGS-84, at least two) at speedKmh, staying stayTimes[i]
     * seconds at point i; at the last point finishMode (FINISH_*) decides. A run the app already
     * has is replaced.
     */
    public synchronized void startMove(String packageName, String alias, List<VLocation> points,
                                       int[] stayTimes, double speedKmh, int finishMode) {
        String routeKey = routeKey(packageName, alias);
        Run old = runs.remove(routeKey);
        if (old != null) {
            old.handler.removeCallbacksAndMessages(null);
        }
        Run run = new Run(packageName, alias, points, stayTimes, Math.max(speedKmh, 1) / 3.6, finishMode);
        runs.put(routeKey, run);
        modes.put(key(packageName, alias), MODE_MOVE);
        run.report();
        run.handler.postDelayed(run::step, STEP_MS);
    }

    /**
     * Stops the app's route run, or ends the stay of one that finished; the app's mock closes and
     * the listeners hear the run stopped.
     */
    public synchronized void stopMove(String packageName, String alias) {
        if (endRun(packageName, alias)) {
            modes.remove(key(packageName, alias));
            locations.remove(key(packageName, alias));
        }
    }

    /** Drops the app's run and its status and reports the run stopped; false when it had none. */
    private synchronized boolean endRun(String packageName, String alias) {
        String routeKey = routeKey(packageName, alias);
        Run run = runs.remove(routeKey);
        TxyMoveStatus last = moveStatuses.remove(routeKey);
        if (run == null && last == null) {
            return false;
        }
        TxyMoveStatus status;
        if (run != null) {
            run.handler.removeCallbacksAndMessages(null);
            status = run.status(0);
        } else {
            status = new TxyMoveStatus(routeKey, last.v(), last.x(), last.A(), last.D(), last.C(), last.F(), 0);
        }
        for (MoveStatusReceiver receiver : receivers) {
            receiver.onMoveFinished(status);
        }
        return true;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2));
        double y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    /** One route run: where the app is, the point it heads for or stays at, and the stay left. */
    private class Run {
        final Handler handler = new Handler(Looper.getMainLooper());
        final String packageName;
        final String alias;
        final List<VLocation> points;
        final int[] stayTimes;
        final double metersPerSecond;
        final int finishMode;
        double latitude;
        double longitude;
        int target;
        boolean atTarget = true;
        int stayLeft;
        int state = MOVE_RUNNING;

        Run(String packageName, String alias, List<VLocation> points, int[] stayTimes,
            double metersPerSecond, int finishMode) {
            this.packageName = packageName;
            this.alias = alias;
            this.points = points;
            this.stayTimes = stayTimes;
            this.metersPerSecond = metersPerSecond;
            this.finishMode = finishMode;
            latitude = points.get(0).latitude;
            longitude = points.get(0).longitude;
            stayLeft = stayTimes[0];
        }

        /** Seconds left to reach the target point. */
        int secondsToTarget() {
            VLocation p = points.get(target);
            return (int) Math.ceil(distance(latitude, longitude, p.latitude, p.longitude) / metersPerSecond);
        }

        TxyMoveStatus status(int result) {
            return new TxyMoveStatus(routeKey(packageName, alias), latitude, longitude, target,
                    atTarget ? stayLeft : stayTimes[target], atTarget ? 0 : secondsToTarget(), state, result);
        }

        /** Records the app's point and status and tells the listeners. */
        void report() {
            TxyMoveStatus status;
            synchronized (m.this) {
                locations.put(key(packageName, alias), new VLocation(latitude, longitude));
                status = status(1);
                moveStatuses.put(routeKey(packageName, alias), status);
            }
            for (MoveStatusReceiver receiver : receivers) {
                receiver.onLocationChanged(status);
            }
        }

        void step() {
            synchronized (m.this) {
                if (runs.get(routeKey(packageName, alias)) != this) {
                    return;
                }
            }
            if (atTarget && stayLeft > 0) {
                stayLeft--;
            } else if (atTarget && target == points.size() - 1 && finishMode != FINISH_LOOP) {
                finish();
                return;
            } else {
                if (atTarget) {
                    target = (target + 1) % points.size();
                    atTarget = false;
                }
                move();
            }
            report();
            handler.postDelayed(this::step, STEP_MS);
        }

        /** One second along the leg to the target; reaching it starts the stay there. */
        void move() {
            VLocation p = points.get(target);
            double left = distance(latitude, longitude, p.latitude, p.longitude);
            if (left <= metersPerSecond) {
                latitude = p.latitude;
                longitude = p.longitude;
                atTarget = true;
                stayLeft = stayTimes[target];
            } else {
                double f = metersPerSecond / left;
                latitude += (p.latitude - latitude) * f;
                longitude += (p.longitude - longitude) * f;
            }
        }

        /** At the last point: FINISH_STAY keeps the app there, FINISH_STOP ends its mock. */
        void finish() {
            state = MOVE_ARRIVED;
            TxyMoveStatus status;
            synchronized (m.this) {
                runs.remove(routeKey(packageName, alias));
                if (finishMode == FINISH_STAY) {
                    status = status(1);
                    moveStatuses.put(routeKey(packageName, alias), status);
                } else {
                    status = status(0);
                    moveStatuses.remove(routeKey(packageName, alias));
                    modes.remove(key(packageName, alias));
                    locations.remove(key(packageName, alias));
                }
            }
            for (MoveStatusReceiver receiver : receivers) {
                receiver.onMoveFinished(status);
            }
        }
    }
}
