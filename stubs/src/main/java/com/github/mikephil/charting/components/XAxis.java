// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    private XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
