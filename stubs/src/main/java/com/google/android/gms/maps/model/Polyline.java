// Stand-in for Google Play services' map library (play-services-maps, whose map is drawn by the Play services
// host that this machine lacks): the map's model and camera without tiles. See MapView.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A line through points on a GoogleMap: its options' values until it is removed. */
public final class Polyline {
    private final String id;
    private final Runnable changed;
    private final Runnable removed;
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private boolean visible;
    private boolean geodesic;
    private boolean clickable;
    private Cap startCap;
    private Cap endCap;
    private List<PatternItem> pattern;
    private Object tag;

    /** Made by GoogleMap.addPolyline: changed redraws the map, removed takes the line off it. */
    public Polyline(String id, PolylineOptions options, Runnable changed, Runnable removed) {
        this.id = id;
        this.changed = changed;
        this.removed = removed;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
        visible = options.visible;
        geodesic = options.geodesic;
        clickable = options.clickable;
        startCap = options.startCap;
        endCap = options.endCap;
        pattern = options.pattern;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        removed.run();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        changed.run();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        changed.run();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        changed.run();
    }

    public boolean isGeodesic() {
        return geodesic;
    }

    public boolean isClickable() {
        return clickable;
    }

    public Cap getStartCap() {
        return startCap;
    }

    public void setStartCap(Cap cap) {
        if (cap == null) throw new NullPointerException("startCap must not be null");
        startCap = cap;
        changed.run();
    }

    public Cap getEndCap() {
        return endCap;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public void setPattern(List<PatternItem> pattern) {
        this.pattern = pattern;
        changed.run();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
