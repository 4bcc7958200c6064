/*
 * Extends the chart library's bar renderer so shadows, bars and highlights get rounded corners of
 * cornerRadius, which stays 0 (square) until setCornerRadius changes it. drawDataSet draws shadows
 * first when enabled, then fills the bar buffer, converts it to pixels and walks it four floats
 * per bar, choosing colour and gradient before filling and optionally stroking a roundedRectPath
 * outline. drawHighlighted works out each highlighted bar's vertical range, lets the base class
 * turn it into mBarRect, and draws that as a rounded rectangle.
 */
package ui.decor

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

class RoundedBarRenderer : com.github.mikephil.charting.renderer.BarChartRenderer {
    constructor(
        chart: com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider?, animator: com.github.mikephil.charting.animation.ChartAnimator?, viewPortHandler: com.github.mikephil.charting.utils.ViewPortHandler?
    ) : super(chart, animator, viewPortHandler)

    private var cornerRadius = 0f
    /**
     * Reused for every shadow; only left and right are set before the pixel transform, and top and
     * bottom are then replaced by the content bounds.
     */
    private var barRect = RectF()

    /**
     * Traces a closed path around rr counter-clockwise from the right edge, one flag per corner:
     * true curves that corner with a quadratic whose control point is the corner itself, false
     * keeps it square with two straight lines.
     */
    private fun roundedRectPath(
        rr: RectF,
        rx: Float,
        ry: Float,
        tl: Boolean,
        tr: Boolean,
        br: Boolean,
        bl: Boolean
    ): Path {
        val top = rr.top
        val left = rr.left
        val right = rr.right
        val bottom = rr.bottom
        val path = Path()

        // Negative radii become 0, and each radius is capped at half its side so opposite corners
        // never overlap; width 20, height 100, rx = ry = 15 gives limitedRx 10 and limitedRy 15.
        val topLeftRx = rx.coerceAtLeast(0f)
        val topLeftRy = ry.coerceAtLeast(0f)
        val widthRx = right - left
        val heightRy = bottom - top
        val limitedRx = topLeftRx.coerceAtMost(widthRx / 2)
        val limitedRy = topLeftRy.coerceAtMost(heightRy / 2)
        // These are the straight stretches between corners; in that example limitedRx2 is 0, so
        // top and bottom edges vanish and 70 remains per side.
        val limitedRx2 = widthRx - 2 * limitedRx
        val limitedRy2 = heightRy - 2 * limitedRy
        // Every later move is relative and the steps on each axis sum to zero, so close() ends
        // back at this starting point.
        path.moveTo(right, top + limitedRy)
        if (tr) {
            path.rQuadTo(0f, -limitedRy, -limitedRx, -limitedRy)
        } else {
            path.rLineTo(0f, -limitedRy)
            path.rLineTo(-limitedRx, 0f)
        }
        path.rLineTo(-limitedRx2, 0f)
        if (tl) {
            path.rQuadTo(-limitedRx, 0f, -limitedRx, limitedRy)
        } else {
            path.rLineTo(-limitedRx, 0f)
            path.rLineTo(0f, limitedRy)
        }
        path.rLineTo(0f, limitedRy2)
        if (bl) {
            path.rQuadTo(0f, limitedRy, limitedRx, limitedRy)
        } else {
            path.rLineTo(0f, limitedRy)
            path.rLineTo(limitedRx, 0f)
        }
        path.rLineTo(limitedRx2, 0f)
        if (br) {
            path.rQuadTo(limitedRx, 0f, limitedRx, -limitedRy)
        } else {
            path.rLineTo(limitedRx, 0f)
            path.rLineTo(0f, -limitedRy)
        }
        path.rLineTo(0f, -limitedRy2)
        path.close()
        return path
    }

    override fun drawHighlighted(canvas: Canvas?, highlights: Array<com.github.mikephil.charting.highlight.Highlight>?) {
        val barData = mChart.barData

        // highlights and canvas must be non-null because both are dereferenced with !!; missing
        // data sets or ones with highlighting disabled are skipped.
        for (c in highlights!!) {
            val dataSet = barData.getDataSetByIndex(c.dataSetIndex)
            if (dataSet != null && dataSet.isHighlightEnabled) {
                val entry = dataSet.getEntryForXValue(c.x, c.y)
                if (!isInBoundsX(entry, dataSet)) {
                    continue
                }
                val trans = mChart.getTransformer(dataSet.axisDependency)
                mHighlightPaint.color = dataSet.highLightColor
                mHighlightPaint.alpha = dataSet.highLightAlpha
                var barWidth: Float
                var top: Float
                // barWidth and top receive the two y values handed to prepareBarHighlight as the
                // bar's vertical extent.
                if (c.stackIndex >= 0 && entry.isStacked) {
                    if (!mChart.isHighlightFullBarEnabled) {
                        // Highlighting a single stack value covers only its range
                        val range = entry.ranges[c.stackIndex]
                        barWidth = range.from
                        top = range.to
                    } else {
                        // A full-bar highlight runs from the positive sum down to the negated
                        // negative sum, covering every stack segment.
                        barWidth = entry.positiveSum
                        top = -entry.negativeSum
                    }
                } else {
                    barWidth = entry.y
                    top = 0f
                }
                val x = entry.x
                // The base class fills mBarRect in pixels with half the bar width on each side of
                // x; setHighlightDrawPos then records that rect's position on the highlight.
                prepareBarHighlight(x, barWidth, top, barData.barWidth / 2f, trans)
                setHighlightDrawPos(c, mBarRect)
                canvas!!.drawRoundRect(mBarRect, cornerRadius, cornerRadius, mHighlightPaint)
            }
        }
    }

    override fun drawDataSet(c: Canvas, dataSet: com.github.mikephil.charting.interfaces.datasets.IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = com.github.mikephil.charting.utils.Utils.convertDpToPixel(dataSet.barBorderWidth)
        mShadowPaint.color = dataSet.barShadowColor

        val drawBorder = dataSet.barBorderWidth > 0f
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor

            val barData = mChart.barData

            val barWidth = barData.barWidth / 2f

            // Shadows follow the x animation: 7 entries at phaseX 0.5 give ceil(3.5) = 4 shadows,
            // and the cap keeps the count within entryCount.
            val visibleBarCount = Math.ceil((dataSet.entryCount * phaseX).toDouble()).coerceAtMost(dataSet.entryCount.toDouble()).toInt()

            var k = 0

            while (k < visibleBarCount) {

                val e = dataSet.getEntryForIndex(k)

                val x = e.x

                val left = x - barWidth
                val right = x + barWidth

                // make sure the rect is not out of bounds
                barRect.left = left
                barRect.right = right
                trans.rectValueToPixel(barRect)

                // Shadows left of the content are skipped; the first one starting past the right
                // edge ends the loop, so later entries are taken to lie further right.
                if (mViewPortHandler.isInBoundsLeft(barRect.right)) {
                    if (!mViewPortHandler.isInBoundsRight(barRect.left)) {
                        break
                    }
                    barRect.top = mViewPortHandler.contentTop()
                    barRect.bottom = mViewPortHandler.contentBottom()
                    c.drawRoundRect(barRect, cornerRadius, cornerRadius, mShadowPaint)
                }

                k++
            }
        }

        // buffer.buffer holds four floats per bar: left, top, right, bottom, as read into the RectF
        // below.
        val buffer = mBarBuffers[index]
        // Phases, data set index, inversion and bar width must be set before feed, which uses them
        // to fill the buffer.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(mChart.barData.barWidth)
        buffer.feed(dataSet)

        // Converts the buffer in place from values to pixels, so the bound checks below compare
        // screen coordinates.
        trans.pointValuesToPixel(buffer.buffer)

        // With one colour it is set once; otherwise each bar's colour is looked up by k / 4, so k
        // = 8 is bar 2.
        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        var k = 0
        while (k < buffer.size()) {
            // Bars whose right edge (k + 2) lies left of the content are skipped; the first whose
            // left edge (k) is past the right ends the loop.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[k + 2])) {
                k += 4
                continue
            }
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[k])) {
                break
            }

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                mRenderPaint.color = dataSet.getColor(k / 4)
            }
            // Both gradients run vertically at the bar's left x from bottom (k + 3) to top (k +
            // 1); a per-bar gradientColors list overrides the single gradientColor.
            val mGradientBorderColorsV1 = dataSet.gradientColor
            if (mGradientBorderColorsV1 != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[k + 0],
                    buffer.buffer[k + 3],
                    buffer.buffer[k + 0],
                    buffer.buffer[k + 1],
                    mGradientBorderColorsV1.startColor,
                    mGradientBorderColorsV1.endColor,
                    Shader.TileMode.MIRROR
                )
            }
            if (dataSet.gradientColors != null) {
                mRenderPaint.shader = LinearGradient(
                    buffer.buffer[k + 0],
                    buffer.buffer[k + 3],
                    buffer.buffer[k + 0],
                    buffer.buffer[k + 1],
                    dataSet.getGradientColor(k / 4).startColor,
                    dataSet.getGradientColor(k / 4).endColor,
                    Shader.TileMode.MIRROR
                )
            }
            val rect = RectF(
                buffer.buffer[k + 0],
                buffer.buffer[k + 1],
                buffer.buffer[k + 2],
                buffer.buffer[k + 3]
            )
            // Every bar gets all four corners rounded, and the border, drawn only when
            // barBorderWidth is above zero, strokes the same path.
            val path = roundedRectPath(rect, cornerRadius, cornerRadius, true, true, true, true)
            c.drawPath(path, mRenderPaint)
            if (drawBorder) {
                c.drawPath(path, mBarBorderPaint)
            }

            k += 4
        }
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }
}
