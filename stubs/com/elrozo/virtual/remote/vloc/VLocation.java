/*
 * Stand-in for the virtual engine's location record (a host program, not rebuilt): the point an
 * app of the space is made to see, in WGS-84 degrees (what GPS reports).
 */
package com.elrozo.virtual.remote.vloc;

public class VLocation {
    public final double latitude;
    public final double longitude;

    public VLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
