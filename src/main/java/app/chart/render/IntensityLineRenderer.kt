/*
 * Draws a line data set as curves in which each segment between two entries takes its own stroke
 * colour from dataSet.colors. In cubic mode each segment also gets its own filled area, drawn with
 * one of three intensity drawables chosen by matching that colour against colour resources. In
 * horizontal mode the strokes are per segment, but the fill is a single path drawn by the parent
 * after the loop. Both methods reuse the parent's mXBounds, cubicPath, cubicFillPath, mRenderPaint
 * and mBitmapCanvas, and hand over to the parent drawing when there is at most one colour.
 */
package app.chart.render

import android.content.Context
import android.graphics.Paint
import com.norvalia.repace.R
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import androidx.core.content.ContextCompat

/**
 * context resolves the colour resources and fill drawables.
 */
class IntensityLineRenderer(val context: Context, trans: LineDataProvider?, animator: ChartAnimator, viewPortHandler: ViewPortHandler) : LineChartRenderer(trans, animator, viewPortHandler) {

    override fun drawCubicBezier(dataSet: ILineDataSet) {
        // With at most one colour in colors there are no per-segment colours, so the parent drawing is
        // used.
        if (dataSet.colors.size <= 1) {
            super.drawCubicBezier(dataSet)
            return
        }

        val axisDependency = dataSet.axisDependency
        val trans = mChart.getTransformer(axisDependency)

        val g = mXBounds
        // mXBounds gives the visible index range: segments run from g.min + 1 to g.min + g.range,
        // and g.range >= 1 means at least two visible entries.
        g.set(mChart, dataSet)

        val intensity = dataSet.cubicIntensity

        if (g.range >= 1) {
            val startIdx = g.min + 1
            // prevPrev is the entry before the first segment's start, clamped to 0; cur is that
            // start itself and becomes prev.
            var prevPrev = dataSet.getEntryForIndex(Math.max(startIdx - 2, 0))
            var cur = dataSet.getEntryForIndex(Math.max(startIdx - 1, 0))
            if (cur == null) {
                return
            }

            val endIdx = g.range + g.min
            var curIdx = -1
            var prev = cur

            // Each segment is a separate path so it can take its own colour, colors[j], which must
            // exist for every j up to endIdx.
            for (j in startIdx..endIdx) {
                cubicPath.reset()
                cubicPath.moveTo(prev.x, prev.y * 1f)

                // Reuse the entry fetched as the next one in the previous step
                if (curIdx != j) {
                    cur = dataSet.getEntryForIndex(j)
                }

                // At the last entry nextIdx stays j, so the final segment uses its own end as the
                // next point.
                val nextIdx = (if (j + 1 < dataSet.entryCount) j + 1 else j)
                // Storing nextIdx lets the next iteration skip the fetch, since cur is set to
                // nextCur at the end of this one.
                curIdx = nextIdx
                val nextCur = dataSet.getEntryForIndex(nextIdx)

                // Tangents span the neighbours: with intensity 0.2 and x of prevPrev, prev, cur
                // and next at 0, 1, 2 and 3, x1 is 1 + 0.4 = 1.4 and x2 is 2 - 0.4 = 1.6.
                val curDx = (cur.x - prevPrev.x) * intensity
                val curDy = (cur.y - prevPrev.y) * intensity
                val nextDx = (nextCur.x - prev.x) * intensity
                val nextDy = (nextCur.y - prev.y) * intensity

                val x1 = prev.x + curDx
                val y1 = prev.y + curDy
                val x2 = cur.x - nextDx
                val y2 = cur.y - nextDy
                val x3 = cur.x
                val y3 = cur.y

                cubicPath.cubicTo(x1, y1 * 1f, x2, y2 * 1f, x3, y3 * 1f)

                // Calculate fill
                if (dataSet.isDrawFilledEnabled) {
                    cubicFillPath.reset()
                    // cubicFillPath copies cubicPath before cubicPath is transformed below, so each path is transformed
                    // exactly once.
                    cubicFillPath.addPath(cubicPath)

                    val fillMin = dataSet.fillFormatter.getFillLinePosition(dataSet, mChart)

                    // The fill runs from the curve end down to the fill line at entry j's x, then
                    // back to entry j-1's x, and close() joins it to the curve start.
                    cubicFillPath.lineTo(dataSet.getEntryForIndex(j).x, fillMin)
                    if (j > 0) {
                        cubicFillPath.lineTo(dataSet.getEntryForIndex(j - 1).x, fillMin)
                    }
                    cubicFillPath.close()

                    trans.pathValueToPixel(cubicFillPath)

                    // Pick the fill drawable that matches the segment's line color
                    val filltype = dataSet.colors[j].toInt()
                    // Colours are compared in order against the three resource colours; any other
                    // colour uses the low-intensity drawable.
                    val fill = when (filltype) {
                        ContextCompat.getColor(context, R.color.low_line_color)-> context.getDrawable(R.drawable.fill_low_intensity)
                        ContextCompat.getColor(context, R.color.middle_line_color)-> context.getDrawable(R.drawable.fill_middle_intensity)
                        ContextCompat.getColor(context, R.color.high_line_color)-> context.getDrawable(R.drawable.fill_high_intensity)
                        else->context.getDrawable(R.drawable.fill_low_intensity)
                    }

                    // If the drawable cannot be loaded, the data set's fill colour and alpha are
                    // used instead.
                    if (fill != null) {
                        drawFilledPath(mBitmapCanvas, cubicFillPath, fill)
                    } else {
                        drawFilledPath(mBitmapCanvas, cubicFillPath, dataSet.fillColor, dataSet.fillAlpha)
                    }
                }

                mRenderPaint.color = dataSet.colors[j]
                mRenderPaint.style = Paint.Style.STROKE

                trans.pathValueToPixel(cubicPath)

                mBitmapCanvas.drawPath(cubicPath, mRenderPaint)
                mRenderPaint.pathEffect = null

                prevPrev = prev
                prev = cur
                cur = nextCur
            }
        }
    }

    /**
     * The horizontal bezier uses the same per-segment stroke colours, so colors[j] is needed for
     * every j up to lastIndex.
     */
    override fun drawHorizontalBezier(dataSet: ILineDataSet) {
        if (dataSet.colors.size <= 1) {
            super.drawHorizontalBezier(dataSet)
            return
        }

        val trans = mChart.getTransformer(dataSet.axisDependency)

        val g = mXBounds
        g.set(mChart, dataSet)

        if (g.range >= 1) {
            var prev = dataSet.getEntryForIndex(g.min)

            val firstIndex = g.min + 1
            val lastIndex = g.range + g.min

            // cubicFillPath collects every segment in value coordinates and goes to the parent's
            // drawCubicFill only after the loop, which transforms it, so the fill is one area with
            // one style.
            cubicFillPath.reset()
            cubicFillPath.moveTo(prev.x, prev.y * 1f)

            var cur: Entry
            for (j in firstIndex..lastIndex) {
                cubicPath.reset()
                cubicPath.moveTo(prev.x, prev.y * 1f)

                // Next point in the graph
                cur = dataSet.getEntryForIndex(j)

                // Both control points sit halfway between the two entries on the x-axis
                val prevDx = (cur.x - prev.x) / 2.0f

                // With prev at (0, 10) and cur at (4, 20), the control points are (2, 10) and (2,
                // 20), so the curve leaves and enters flat.
                cubicPath.cubicTo(
                    prev.x + prevDx,
                    prev.y * 1f,
                    prev.x + prevDx,
                    cur.y * 1f,
                    cur.x,
                    cur.y * 1f
                )
                cubicFillPath.cubicTo(prev.x + prevDx, prev.y * 1f, prev.x + prevDx, cur.y * 1f, cur.x, cur.y * 1f)

                mRenderPaint.color = dataSet.colors[j]
                mRenderPaint.style = Paint.Style.STROKE

                trans.pathValueToPixel(cubicPath)

                mBitmapCanvas.drawPath(cubicPath, mRenderPaint)
                mRenderPaint.pathEffect = null
                prev = cur
            }

            if (dataSet.isDrawFilledEnabled) {
                drawCubicFill(
                    mBitmapCanvas,
                    dataSet,
                    cubicFillPath,
                    trans,
                    g
                )
            }
        }
    }


}
