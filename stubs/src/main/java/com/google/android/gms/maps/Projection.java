// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Screen points and earth points of the map as it stood when GoogleMap.getProjection was called: Web Mercator with
 * 256 dp tiles (the world is 256 * density * 2^zoom pixels wide), the camera's target at the centre of the padded view.
 * Tilt and bearing are not drawn.
 */
public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final double focusX;
    private final double focusY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, float density, int width, int height, int[] padding) {
        worldSize = worldSize(camera.zoom, density);
        centerX = x(camera.target.longitude) * worldSize;
        centerY = y(camera.target.latitude) * worldSize;
        focusX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        focusY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng location) {
        double dx = x(location.longitude) * worldSize - centerX;
        dx -= Math.floor(dx / worldSize + 0.5) * worldSize; // the nearer copy of the world
        double dy = y(location.latitude) * worldSize - centerY;
        return new Point((int) Math.round(focusX + dx), (int) Math.round(focusY + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = (centerX + point.x - focusX) / worldSize;
        double wy = (centerY + point.y - focusY) / worldSize;
        return new LatLng(latitude(wy), wx * 360.0 - 180.0);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLngBounds bounds = width >= worldSize
                ? new LatLngBounds(new LatLng(nearLeft.latitude, -180.0), new LatLng(farLeft.latitude, 179.999999))
                : new LatLngBounds(new LatLng(nearLeft.latitude, farLeft.longitude), new LatLng(farRight.latitude, nearRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Web Mercator x of a longitude, 0..1 west to east. */
    static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Web Mercator y of a latitude, 0..1 north to south (clamped near the poles). */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI);
    }

    static double latitude(double y) {
        return 90.0 - Math.toDegrees(2.0 * Math.atan(Math.exp((y - 0.5) * 2.0 * Math.PI)));
    }
}
