// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A change of the camera, applied by GoogleMap.moveCamera and animateCamera. */
public final class CameraUpdate {
    interface Change {
        CameraPosition apply(GoogleMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
