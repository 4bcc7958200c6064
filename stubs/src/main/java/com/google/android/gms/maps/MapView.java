// Stand-in for Google Play services' map library (play-services-maps 18.0.2, in the pom until this stand-in took its
// place: its MapView draws tiles through the Play services host, which this machine lacks, and under Robolectric shows
// only a "won't run without Google Play services" notice and never calls getMapAsync's callback). This package holds
// the members the app and android-maps-utils call: the view and its GoogleMap (camera, projection, markers,
// polylines, taps and drags), SupportMapFragment, the camera updates and the model classes. No tiles are drawn: the
// view paints a plain ground with the polylines and markers in their places.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean destroyed;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private float lastSpan;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setClickable(true);
    }

    /** The map is handed to the callback on the main looper, unless the view is destroyed first. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("getMapAsync() must be called on the main thread");
        main.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_NORMAL ? 0xffe8ecdf : 0xff5d6b4f);
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.getPolylines()) {
            if (!line.isVisible()) continue;
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point previous = null;
            for (LatLng point : line.getPoints()) {
                Point next = projection.toScreenLocation(point);
                if (previous != null) canvas.drawLine(previous.x, previous.y, next.x, next.y, paint);
                previous = next;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker marker : map.getMarkers()) {
            if (!marker.isVisible()) continue;
            Point at = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = icon(marker);
            paint.setAlpha(Math.round(marker.getAlpha() * 255));
            if (icon != null) {
                canvas.drawBitmap(icon, at.x - marker.getAnchorU() * icon.getWidth(), at.y - marker.getAnchorV() * icon.getHeight(), paint);
            } else {
                float radius = pinRadius();
                paint.setColor(Color.HSVToColor(Math.round(marker.getAlpha() * 255), new float[]{hue(marker), 0.9f, 0.9f}));
                canvas.drawCircle(at.x + (0.5f - marker.getAnchorU()) * 2 * radius, at.y + (0.5f - marker.getAnchorV()) * 2 * radius, radius, paint);
            }
        }
        paint.setAlpha(255);
    }

    /** A tap reaches the map (a marker's icon under the finger, else the point); a drag moves the camera, two fingers zoom it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                dragging = true;
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = span(event);
                    if (lastSpan > 0 && span > 0 && map.getUiSettings().isZoomGesturesEnabled()) map.pinched(span / lastSpan);
                    lastSpan = span;
                    return true;
                }
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > slop && map.getUiSettings().isScrollGesturesEnabled()) {
                    dragging = true;
                    lastX = event.getX();
                    lastY = event.getY();
                }
                if (dragging) {
                    map.dragged(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                lastSpan = 0;
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    Point point = new Point(Math.round(event.getX()), Math.round(event.getY()));
                    map.tapped(point, markerAt(point));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private Marker markerAt(Point point) {
        Projection projection = map.getProjection();
        List<Marker> markers = map.getMarkers();
        Marker hit = null;
        for (Marker marker : markers) {
            if (!marker.isVisible() || (hit != null && marker.getZIndex() < hit.getZIndex())) continue;
            Point at = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = icon(marker);
            float w = icon != null ? icon.getWidth() : 2 * pinRadius();
            float h = icon != null ? icon.getHeight() : 2 * pinRadius();
            float left = at.x - marker.getAnchorU() * w;
            float top = at.y - marker.getAnchorV() * h;
            if (point.x >= left && point.x <= left + w && point.y >= top && point.y <= top + h) hit = marker;
        }
        return hit;
    }

    private Bitmap icon(Marker marker) {
        BitmapDescriptor descriptor = marker.getIcon();
        return descriptor != null ? descriptor.getBitmap(getContext()) : null;
    }

    private float hue(Marker marker) {
        return marker.getIcon() != null ? marker.getIcon().getHue() : 0f;
    }

    private float pinRadius() {
        return 12 * getResources().getDisplayMetrics().density;
    }
}
