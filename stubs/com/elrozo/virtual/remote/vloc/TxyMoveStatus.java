/*
 * Stand-in for the virtual engine's route-run status (a host program, not rebuilt): one report of
 * an app's run along its route. B() the route's key, v()/x() the current latitude/longitude,
 * A() the step (index of the point reached), D() and C() the seconds left to stay at that point
 * and to reach it, F() the run's state and s() how a finished run ended (0: stopped).
 */
package com.elrozo.virtual.remote.vloc;

public class TxyMoveStatus {
    private final String key;
    private final double latitude;
    private final double longitude;
    private final int step;
    private final int stayLeft;
    private final int timeToArrive;
    private final int state;
    private final int result;

    public TxyMoveStatus(String key, double latitude, double longitude, int step, int stayLeft,
                         int timeToArrive, int state, int result) {
        this.key = key;
        this.latitude = latitude;
        this.longitude = longitude;
        this.step = step;
        this.stayLeft = stayLeft;
        this.timeToArrive = timeToArrive;
        this.state = state;
        this.result = result;
    }

    public String B() {
        return key;
    }

    public double v() {
        return latitude;
    }

    public double x() {
        return longitude;
    }

    public int A() {
        return step;
    }

    public int D() {
        return stayLeft;
    }

    public int C() {
        return timeToArrive;
    }

    public int F() {
        return state;
    }

    public int s() {
        return result;
    }

    @Override
    public String toString() {
        return key + " " + latitude + "," + longitude + " step " + step + " state " + state;
    }
}
