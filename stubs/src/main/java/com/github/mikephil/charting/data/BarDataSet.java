// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private List<Integer> colors = Collections.singletonList(0xFF8CEAFF);
    private boolean drawValues = true;
    private boolean drawIcons = true;
    private boolean highlightEnabled = true;
    private int highLightColor = 0xFFBBBBBB;
    private int highLightAlpha = 120;
    private int barShadowColor = 0xFFD7D7D7;
    private float barBorderWidth;
    private int barBorderColor = 0xFF000000;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = new ArrayList<>(entries);
        this.label = label;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public BarEntry getEntryForXValue(float x, float y) {
        BarEntry closest = null;
        for (BarEntry e : entries) {
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)
                    || (e.getX() == closest.getX() && Math.abs(e.getY() - y) < Math.abs(closest.getY() - y))) closest = e;
        }
        return closest;
    }

    @Override
    public int getEntryIndex(BarEntry e) {
        return entries.indexOf(e);
    }

    @Override
    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    /** No gradient is set on the sets the app builds: bars are drawn in their colours. */
    @Override
    public GradientColor getGradientColor() {
        return null;
    }

    @Override
    public List<GradientColor> getGradientColors() {
        return null;
    }

    @Override
    public GradientColor getGradientColor(int index) {
        return null;
    }

    @Override
    public int getBarShadowColor() {
        return barShadowColor;
    }

    @Override
    public float getBarBorderWidth() {
        return barBorderWidth;
    }

    @Override
    public int getBarBorderColor() {
        return barBorderColor;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setColors(List<Integer> colors) {
        this.colors = new ArrayList<>(colors);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    @Override
    public int getHighLightColor() {
        return highLightColor;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
