// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** A marker's or cap's image: a bitmap, a drawable resource, or the default pin in a hue. */
public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The image, or null for the default pin, which MapView draws as a dot in its hue. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) return bitmap;
        return resourceId != 0 ? BitmapFactory.decodeResource(context.getResources(), resourceId) : null;
    }

    public float getHue() {
        return hue;
    }
}
