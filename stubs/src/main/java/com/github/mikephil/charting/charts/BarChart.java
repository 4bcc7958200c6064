// Replaces MPAndroidChart (com.github.mikephil.charting, published only outside the registry): the members the
// steps screens call; BarChart draws its bars, the right axis' limit lines and the x labels (see charts/BarChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws its bar data through its renderers, scaled to its x axis and to the axis its data set depends on;
 * a tap highlights the nearest bar and shows the marker over it.
 */
public class BarChart extends View implements BarDataProvider {
    public static final int PAINT_LEGEND_LABEL = 7;

    private final ChartAnimator animator = new ChartAnimator();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private BarChartRenderer renderer;
    private YAxisRenderer rendererRightYAxis;
    private XAxisRenderer rendererXAxis;
    private MarkerView marker;
    private Highlight[] highlighted;
    private boolean touchEnabled = true;
    private float extraTopOffset;
    private float extraBottomOffset;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean pinchZoom;
    private boolean drawGridBackground;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(30f);
        renderer = new BarChartRenderer(this, animator, viewPortHandler);
        rendererRightYAxis = new YAxisRenderer(viewPortHandler, axisRight, getTransformer(YAxis.AxisDependency.RIGHT));
        rendererXAxis = new XAxisRenderer(viewPortHandler, xAxis, getTransformer(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return false;
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return drawBarShadow;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return false;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        final YAxis axis = which == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        return new Transformer(viewPortHandler, new Transformer.Range() {
            public float min() {
                return Float.isNaN(xAxis.getAxisMinimum()) ? (data == null ? 0f : data.getXMin()) : xAxis.getAxisMinimum();
            }

            public float max() {
                return Float.isNaN(xAxis.getAxisMaximum()) ? (data == null ? 0f : data.getXMax()) : xAxis.getAxisMaximum();
            }
        }, new Transformer.Range() {
            public float min() {
                return Float.isNaN(axis.getAxisMinimum()) ? 0f : axis.getAxisMinimum();
            }

            public float max() {
                return Float.isNaN(axis.getAxisMaximum()) ? (data == null ? 0f : data.getYMax()) : axis.getAxisMaximum();
            }
        });
    }

    public ChartAnimator getAnimator() {
        return animator;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    @Override
    public BarData getBarData() {
        return data;
    }

    public BarChartRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(BarChartRenderer renderer) {
        this.renderer = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        rendererRightYAxis = renderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        rendererXAxis = renderer;
    }

    public MarkerView getMarker() {
        return marker;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public Paint getPaint(int which) {
        return labelPaint;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? LAYER_TYPE_HARDWARE : LAYER_TYPE_SOFTWARE, null);
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    /** Highlights the given entries (none for null) and shows the marker for the first. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        if (highs != null && highs.length > 0 && marker != null && data != null && highs[0].getDataSetIndex() < data.getDataSets().size()) {
            for (BarEntry e : data.getDataSets().get(highs[0].getDataSetIndex()).getEntries()) {
                if (e.getX() == highs[0].getX()) marker.refreshContent(e, highs[0]);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (event.getAction() != MotionEvent.ACTION_UP || data == null || data.getDataSets().isEmpty()) return true;
        BarDataSet set = data.getDataSets().get(0);
        if (!set.isHighlightEnabled()) return true;
        Transformer t = getTransformer(set.getAxisDependency());
        BarEntry nearest = null;
        for (BarEntry e : set.getEntries()) {
            if (nearest == null || Math.abs(t.pixelX(e.getX()) - event.getX()) < Math.abs(t.pixelX(nearest.getX()) - event.getX())) nearest = e;
        }
        if (nearest != null) highlightValues(new Highlight[]{new Highlight(nearest.getX(), nearest.getY(), 0)});
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        viewPortHandler.setChartDimens(getWidth(), getHeight(), 0f, extraTopOffset * density, 0f,
                extraBottomOffset * density + labelPaint.getTextSize() * 2);
        BarDataSet set = data == null || data.getDataSets().isEmpty() ? null : data.getDataSets().get(0);
        Transformer t = getTransformer(set == null ? YAxis.AxisDependency.RIGHT : set.getAxisDependency());
        renderer.drawData(canvas);
        if (highlighted != null && data != null) renderer.drawHighlighted(canvas, highlighted);
        rendererRightYAxis.renderLimitLines(canvas);
        if (xAxis.isEnabled()) rendererXAxis.renderAxisLabels(canvas);
        if (marker != null && highlighted != null && highlighted.length > 0) {
            MPPointF offset = marker.getOffset();
            canvas.save();
            canvas.translate(t.pixelX(highlighted[0].getX()) + offset.x, t.pixelY(highlighted[0].getY()) + offset.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }
}
