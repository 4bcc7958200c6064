package ui.decor

import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader

/**
 * Draws bars, their shadows and highlights with cornerRadius corners; the radius starts at 0, so
 * corners stay square until setCornerRadius is called.
 */
class RoundedBarRenderer : com.github.mikephil.charting.renderer.BarChartRenderer {
    constructor(
        chart: com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider?, animator: com.github.mikephil.charting.animation.ChartAnimator?, viewPortHandler: com.github.mikephil.charting.utils.ViewPortHandler?
    ) : super(chart, animator, viewPortHandler)

    private var cornerRadius = 0f
    private var barRect = RectF()

    /**
     * Builds a closed outline of rr, curving each corner whose flag is true and leaving the rest
     * square.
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

        val topLeftRx = rx.coerceAtLeast(0f)
        val topLeftRy = ry.coerceAtLeast(0f)
        val widthRx = right - left
        val heightRy = bottom - top
        val limitedRx = topLeftRx.coerceAtMost(widthRx / 2)
        val limitedRy = topLeftRy.coerceAtMost(heightRy / 2)
        // Straight edge lengths between corners: with width 40 and limitedRx 8, the top edge is
        // 24.
        val limitedRx2 = widthRx - 2 * limitedRx
        val limitedRy2 = heightRy - 2 * limitedRy
        // Starts on the right edge and visits the top-right, top-left, bottom-left and
        // bottom-right corners in turn.
        path.moveTo(right, top + limitedRy)
        if (tr) {
            path.rQuadTo(0f, -limitedRy, -limitedRx, -limitedRy)
        } else {
            // A square corner uses two segments so it ends at the same point as the curve.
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

    override fun d(canvas: Canvas?, highlights: Array<com.github.mikephil.charting.highlight.Highlight>?) {
        val barData = f.barData

        // highlights must not be null, or this throws.
        for (c in highlights!!) {
            val dataSet = barData.e(c.c())
            if (dataSet != null && dataSet.O()) {
                val entry = dataSet.f(c.g(), c.i())
                if (!h(entry, dataSet)) {
                    continue
                }
                val trans = f.a(dataSet.K())
                d.color = dataSet.J()
                d.alpha = dataSet.C()
                var barWidth: Float
                var top: Float
                if (c.f() >= 0 && entry.l()) {
                    if (!f.d()) {
                        // Highlighting a single stack value is not supported
                        entry.j()[c.f()]
                        throw NullPointerException()
                    }
                    barWidth = entry.i()
                    top = -entry.h()
                } else {
                    barWidth = entry.c()
                    top = 0f
                }
                val x = entry.g()
                l(x, barWidth, top, barData.t() / 2f, trans)
                m(c, g)
                // Highlights use the same corner radius as the bars.
                canvas!!.drawRoundRect(g, cornerRadius, cornerRadius, d)
            }
        }
    }

    override fun j(c: Canvas, dataSet: com.github.mikephil.charting.interfaces.datasets.IBarDataSet, index: Int) {
        val trans = f.a(dataSet.K())

        j.color = dataSet.d()
        j.strokeWidth = com.github.mikephil.charting.utils.Utils.convertDpToPixel(dataSet.j())
        i.color = dataSet.t()

        // A border is stroked only when its width is positive.
        val drawBorder = dataSet.j() > 0f
        val phaseX = b.a()
        val phaseY = b.b()

        if (f.b()) {
            i.color = dataSet.t()

            val barData = f.barData

            val barWidth = barData.t() / 2f

            // Drawn count follows ceil(entries × phaseX): 10 entries at phaseX 0.35 give ceil(3.5)
            // = 4.
            val visibleBarCount = Math.ceil((dataSet.L() * phaseX).toDouble()).coerceAtMost(dataSet.L().toDouble()).toInt()

            var k = 0

            while (k < visibleBarCount) {

                val e = dataSet.p(k)

                val x = e.g()

                val left = x - barWidth
                val right = x + barWidth

                // make sure the rect is not out of bounds
                barRect.left = left
                barRect.right = right
                trans.j(barRect)

                if (a_5.y(barRect.right)) {
                    if (!a_5.z(barRect.left)) {
                        break
                    }
                    barRect.top = a_5.j()
                    barRect.bottom = a_5.f()
                    c.drawRoundRect(barRect, cornerRadius, cornerRadius, i)
                }

                k++
            }
        }

        // buffer.b holds four floats per bar: left, top, right, bottom, as read into the RectF
        // below.
        val buffer = h[index]
        buffer.b(phaseX, phaseY)
        buffer.g(index)
        buffer.h(f.e(dataSet.K()))
        buffer.f(f.barData.t())
        buffer.e(dataSet)

        trans.e(buffer.b)

        // With a single color the paint is set once here; otherwise it is set per bar.
        val isSingleColor = dataSet.y().size == 1

        if (isSingleColor) {
            this.c.color = dataSet.N()
        }

        var k = 0
        // k advances by 4, one bar per step, so k / 4 is the entry index.
        while (k < buffer.c()) {
            if (!a_5.y(buffer.b[k + 2])) {
                // Advancing before continue keeps the loop from repeating the same bar forever.
                k += 4
                continue
            }
            if (!a_5.z(buffer.b[k])) {
                break
            }

            if (!isSingleColor) {
                // Set the color for the currently drawn value.
                this.c.color = dataSet.r(k / 4)
            }
            val mGradientBorderColorsV1 = dataSet.l()
            if (mGradientBorderColorsV1 != null) {
                // Vertical gradient from the bar's bottom (k + 3) to its top (k + 1).
                this.c.shader = LinearGradient(
                    buffer.b[k + 0],
                    buffer.b[k + 3],
                    buffer.b[k + 0],
                    buffer.b[k + 1],
                    mGradientBorderColorsV1.b(),
                    mGradientBorderColorsV1.a(),
                    Shader.TileMode.MIRROR
                )
            }
            if (dataSet.D() != null) {
                // Set after the border gradient, so this per-entry gradient wins when both exist.
                this.c.shader = LinearGradient(
                    buffer.b[k + 0],
                    buffer.b[k + 3],
                    buffer.b[k + 0],
                    buffer.b[k + 1],
                    dataSet.P(k / 4).b(),
                    dataSet.P(k / 4).a(),
                    Shader.TileMode.MIRROR
                )
            }
            val rect = RectF(
                buffer.b[k + 0],
                buffer.b[k + 1],
                buffer.b[k + 2],
                buffer.b[k + 3]
            )
            // Reusing one path for fill and border keeps their outlines identical.
            val path = roundedRectPath(rect, cornerRadius, cornerRadius, true, true, true, true)
            c.drawPath(path, this.c)
            if (drawBorder) {
                c.drawPath(path, j)
            }

            k += 4
        }
    }

    /**
     * Takes effect for everything drawn after the call.
     */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
    }
}
