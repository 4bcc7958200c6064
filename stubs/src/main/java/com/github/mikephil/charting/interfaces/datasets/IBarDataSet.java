// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.model.GradientColor;

import java.util.List;

/** What a bar renderer reads from a data set. */
public interface IBarDataSet {
    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    int getHighLightColor();

    int getHighLightAlpha();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The entry at x (the closest one when none is there); y picks among entries that share x. */
    BarEntry getEntryForXValue(float x, float y);

    int getEntryIndex(BarEntry e);

    List<Integer> getColors();

    int getColor();

    int getColor(int index);

    GradientColor getGradientColor();

    List<GradientColor> getGradientColors();

    GradientColor getGradientColor(int index);

    int getBarShadowColor();

    float getBarBorderWidth();

    int getBarBorderColor();
}
