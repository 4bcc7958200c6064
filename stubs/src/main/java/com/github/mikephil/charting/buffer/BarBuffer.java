// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.buffer;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** The bars of one data set as left, top, right, bottom values, before the transformer maps them to pixels. */
public class BarBuffer {
    public final float[] buffer;
    private int index;
    private float phaseX = 1f;
    private float phaseY = 1f;
    private int dataSetIndex;
    private boolean inverted;
    private float barWidth = 1f;

    public BarBuffer(int size) {
        buffer = new float[size];
    }

    public void setPhases(float phaseX, float phaseY) {
        this.phaseX = phaseX;
        this.phaseY = phaseY;
    }

    public void setDataSet(int index) {
        dataSetIndex = index;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public int size() {
        return index;
    }

    public void feed(IBarDataSet data) {
        index = 0;
        float half = barWidth / 2f;
        int count = (int) Math.ceil(data.getEntryCount() * phaseX);
        for (int i = 0; i < count && index + 4 <= buffer.length; i++) {
            BarEntry e = data.getEntryForIndex(i);
            float y = e.getY();
            float top = inverted ? (y <= 0 ? y : 0) : (y >= 0 ? y : 0);
            float bottom = inverted ? (y >= 0 ? y : 0) : (y <= 0 ? y : 0);
            buffer[index++] = e.getX() - half;
            buffer[index++] = top * phaseY;
            buffer[index++] = e.getX() + half;
            buffer[index++] = bottom * phaseY;
        }
    }
}
