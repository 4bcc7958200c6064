// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.highlight;

/** The highlighted entry of a data set. */
public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private float drawX;
    private float drawY;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Bars here are never stacked: no stack entry is highlighted. */
    public int getStackIndex() {
        return -1;
    }

    /** Where the highlight was drawn, in pixels. */
    public void setDraw(float x, float y) {
        drawX = x;
        drawY = y;
    }

}
