// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    /** An entry holds one value: it is never stacked, its one range runs from zero to it. */
    public boolean isStacked() {
        return false;
    }

    public float getPositiveSum() {
        return Math.max(getY(), 0f);
    }

    public float getNegativeSum() {
        return Math.max(-getY(), 0f);
    }

    public Range[] getRanges() {
        return new Range[]{new Range(Math.min(0f, getY()), Math.max(0f, getY()))};
    }

    public static final class Range {
        public final float from;
        public final float to;

        public Range(float from, float to) {
            this.from = from;
            this.to = to;
        }
    }
}
