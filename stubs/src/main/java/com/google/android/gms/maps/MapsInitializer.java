// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps;

import android.content.Context;

/** Nothing to load: the stand-in's map needs no Play services renderer. */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    /** Returns ConnectionResult.SUCCESS (0). */
    public static synchronized int initialize(Context context) {
        if (context == null) throw new NullPointerException("Context is null");
        return 0;
    }
}
