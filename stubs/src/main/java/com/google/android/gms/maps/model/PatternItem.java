// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps.model;

/** One stroke pattern element of a polyline: a dash or gap of a length in pixels. */
public class PatternItem {
    public final float length;

    protected PatternItem(float length) {
        this.length = length;
    }
}
