// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws a label under each step of the x axis' range, one line per line of the label. */
public class XAxisRenderer {
    protected final ViewPortHandler viewPortHandler;
    protected final XAxis xAxis;
    protected final Transformer transformer;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer transformer) {
        this.viewPortHandler = viewPortHandler;
        this.xAxis = xAxis;
        this.transformer = transformer;
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void renderAxisLabels(Canvas canvas) {
        if (xAxis == null || transformer == null || Float.isNaN(xAxis.getAxisMinimum()) || Float.isNaN(xAxis.getAxisMaximum())) return;
        RectF r = viewPortHandler.getContentRect();
        labelPaint.setTextSize(xAxis.getTextSize());
        labelPaint.setColor(xAxis.getTextColor());
        for (float x = (float) Math.ceil(xAxis.getAxisMinimum()); x <= xAxis.getAxisMaximum(); x += xAxis.getGranularity()) {
            String[] lines = xAxis.label(x).split("\n");
            for (int i = 0; i < lines.length; i++) {
                canvas.drawText(lines[i], transformer.pixelX(x), r.bottom + labelPaint.getTextSize() * (i + 1.2f), labelPaint);
            }
        }
    }
}
