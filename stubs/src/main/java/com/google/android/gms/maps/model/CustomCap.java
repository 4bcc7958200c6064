// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps.model;

/** A polyline end drawn with an image, scaled so that refWidth matches the line's width. */
public final class CustomCap extends Cap {
    public final BitmapDescriptor bitmapDescriptor;
    public final float refWidth;

    public CustomCap(BitmapDescriptor bitmapDescriptor, float refWidth) {
        if (bitmapDescriptor == null) throw new NullPointerException("bitmapDescriptor must not be null");
        if (refWidth <= 0f) throw new IllegalArgumentException("refWidth must be positive");
        this.bitmapDescriptor = bitmapDescriptor;
        this.refWidth = refWidth;
    }

    public CustomCap(BitmapDescriptor bitmapDescriptor) {
        this(bitmapDescriptor, 10f);
    }
}
