// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView: the camera (moved at once by moveCamera and animateCamera, each move then reported to the
 * camera listeners on the main looper), the markers and polylines added to it, and taps on it (a tap on a marker goes
 * to the marker click listener, else the camera centres on the marker; a tap elsewhere to the map click listener).
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float DEFAULT_MIN_ZOOM = 2f;
    private static final float DEFAULT_MAX_ZOOM = 21f;

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final int[] padding = new int[4];
    private int nextId;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), DEFAULT_MIN_ZOOM);
    private float minZoom = DEFAULT_MIN_ZOOM;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener moveStartedListener;
    private OnCameraMoveListener moveListener;
    private OnCameraIdleListener idleListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;

    /** Made by MapView for itself: the view gives the map's size in pixels and is redrawn on changes. */
    public GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, density(), width(), height(), padding);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.change.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** The camera reaches the update's position at once (no frames are drawn); the callback finishes after the move. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveTo(update.change.apply(this), OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        if (callback != null) main.post(callback::onFinish);
    }

    /** Animations end as they start, so there is none to stop. */
    public void stopAnimation() {
    }

    void moveTo(CameraPosition target, int reason) {
        float zoom = Math.max(minZoom, Math.min(maxZoom, target.zoom));
        camera = new CameraPosition(target.target, zoom, target.tilt, target.bearing);
        view.postInvalidate();
        main.post(() -> {
            if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
            if (moveListener != null) moveListener.onCameraMove();
            if (idleListener != null) idleListener.onCameraIdle();
        });
    }

    /** The camera after moving the view by pixels. */
    CameraPosition scrolled(float dx, float dy) {
        Projection projection = getProjection();
        Point center = projection.toScreenLocation(camera.target);
        LatLng target = projection.fromScreenLocation(new Point(Math.round(center.x + dx), Math.round(center.y + dy)));
        return CameraPosition.builder(camera).target(target).build();
    }

    /** The camera showing the bounds in a width by height view (the map's own size when 0) less padding. */
    CameraPosition fitted(LatLngBounds bounds, int width, int height, int pad) {
        int w = (width > 0 ? width : width() - padding[0] - padding[2]) - 2 * pad;
        int h = (height > 0 ? height : height() - padding[1] - padding[3]) - 2 * pad;
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): View size is too small after padding is applied.");
        }
        double west = bounds.southwest.longitude;
        double east = bounds.northeast.longitude;
        double spanX = (((east - west) % 360.0) + 360.0) % 360.0 / 360.0;
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double spanY = south - north;
        double tile = 256.0 * density();
        double zoomX = spanX > 0 ? Math.log(w / (tile * spanX)) / Math.log(2) : maxZoom;
        double zoomY = spanY > 0 ? Math.log(h / (tile * spanY)) / Math.log(2) : maxZoom;
        LatLng center = new LatLng(Projection.latitude((north + south) / 2.0), west + spanX * 180.0);
        return CameraPosition.builder(camera).target(center).zoom((float) Math.min(zoomX, zoomY)).build();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] made = new Marker[1];
        made[0] = new Marker("m" + nextId++, options, view::postInvalidate, () -> {
            markers.remove(made[0]);
            view.postInvalidate();
        });
        markers.add(made[0]);
        view.postInvalidate();
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline("pl" + nextId++, options, view::postInvalidate, () -> {
            polylines.remove(made[0]);
            view.postInvalidate();
        });
        polylines.add(made[0]);
        view.postInvalidate();
        return made[0];
    }

    /** Removes every marker and polyline. */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    /** The markers on the map, in the order they were added (for MapView's drawing and taps). */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    /** A tap at a point of the view: the topmost marker whose icon holds it, else the map there. */
    void tapped(Point point, Marker hit) {
        if (hit != null) {
            if (markerClickListener != null && markerClickListener.onMarkerClick(hit)) return;
            hit.showInfoWindow();
            animateCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    /** A drag of the view by pixels: the camera follows the finger. */
    void dragged(float dx, float dy) {
        moveTo(scrolled(-dx, -dy), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    /** Two fingers moved apart by a factor: the zoom grows by its base-2 logarithm. */
    void pinched(float factor) {
        float zoom = camera.zoom + (float) (Math.log(factor) / Math.log(2));
        moveTo(CameraPosition.builder(camera).zoom(zoom).build(), OnCameraMoveStartedListener.REASON_GESTURE);
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        mapType = type;
        view.postInvalidate();
    }

    public void setMinZoomPreference(float zoom) {
        minZoom = zoom;
        if (maxZoom < minZoom) maxZoom = minZoom;
        if (camera.zoom < minZoom) moveTo(camera, OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    public void setMaxZoomPreference(float zoom) {
        maxZoom = zoom;
        if (minZoom > maxZoom) minZoom = maxZoom;
        if (camera.zoom > maxZoom) moveTo(camera, OnCameraMoveStartedListener.REASON_API_ANIMATION);
    }

    public void resetMinMaxZoomPreference() {
        minZoom = DEFAULT_MIN_ZOOM;
        maxZoom = DEFAULT_MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return minZoom;
    }

    public float getMaxZoomLevel() {
        return maxZoom;
    }

    /** Room kept free at the view's edges: the camera's target is the centre of the rest. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        view.postInvalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListener = listener;
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** Markers are not dragged on the stand-in's map, so this listener is never called. */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    /** The stand-in draws no info windows, so these are never called. */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    }

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }
}
