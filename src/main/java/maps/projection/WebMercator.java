/*
 * Converts between latitude/longitude and planar coordinates on a square Web Mercator world whose
 * side is worldSize. x grows eastward from longitude -180, and y grows southward from the northern
 * edge.
 */
package maps.projection;

import com.google.android.gms.maps.model.LatLng;

import geometry.Point;

public class WebMercator {

	final double worldSize;
	
	/**
	 * Uses the world size to calculate the pixel locations
	 * and then also the latlng coords.
	 */
    public WebMercator(final double worldSize) {
        this.worldSize = worldSize;
    }

    public LatLng toLatLng(final Point point) {
        final double x = point.x;
        final double y = point.y;
        // Maps x in [0, worldSize] linearly onto longitude [-180, 180]; for example, x =
        // worldSize/2 gives 0.
        final double longitude = (x / worldSize - 0.5) * 360.0;
        // Inverse Mercator: y = worldSize/2 gives exp(0) = 1 and atan(1) = 45°, which doubles to
        // 90°, so the latitude is 90 - 90 = 0.
        final double latitude = 90.0 - Math.toDegrees(2 * Math.atan(Math.exp(-2.0 * Math.PI * (0.5 - y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public PixelPoint toPoint(final LatLng latLng) {
        final double x = latLng.longitude / 360.0 + 0.5;
        final double sin = Math.sin(Math.toRadians(latLng.latitude));
        // Forward Mercator normalized to [0, 1]; the negative divisor puts northern latitudes
        // above the midpoint 0.5.
        final double y = 0.5 + 0.5 * Math.log((1 + sin) / (1 - sin)) / (-2.0 * Math.PI);
        return new PixelPoint(x * worldSize, y * worldSize);
    }
}
