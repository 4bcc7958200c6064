// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps values of an x range and a y range into pixels of the view port. */
public class Transformer {
    public interface Range {
        float min();

        float max();
    }

    private final ViewPortHandler viewPortHandler;
    private final Range x;
    private final Range y;

    public Transformer(ViewPortHandler viewPortHandler, Range x, Range y) {
        this.viewPortHandler = viewPortHandler;
        this.x = x;
        this.y = y;
    }

    public float pixelX(float value) {
        RectF r = viewPortHandler.getContentRect();
        float span = x.max() - x.min();
        return span == 0 ? r.left : r.left + (value - x.min()) / span * r.width();
    }

    /** Maps the rect's values to pixels in place. */
    public void rectValueToPixel(RectF r) {
        r.set(pixelX(r.left), pixelY(r.top), pixelX(r.right), pixelY(r.bottom));
    }

    /** Maps x, y value pairs to pixels in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = pixelX(pts[i]);
            pts[i + 1] = pixelY(pts[i + 1]);
        }
    }

    public float pixelY(float value) {
        RectF r = viewPortHandler.getContentRect();
        float span = y.max() - y.min();
        return span == 0 ? r.bottom : r.bottom - (value - y.min()) / span * r.height();
    }
}
