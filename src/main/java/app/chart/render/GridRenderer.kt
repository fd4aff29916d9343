/*
 * Places x-axis labels for an MPAndroidChart axis and draws its limit lines as vertical rules.
 * computeAxisValues turns the visible min and max plus labelCount into mAxis.mEntries, mEntryCount
 * and mDecimals, then calls the parent's computeSize. renderLimitLines clips the canvas for each
 * enabled limit line, converts its limit value to a pixel x through mTrans, and hands that
 * position to renderLimitLineLine and the parent's label drawing. segmentPoints, linePath and the
 * parent's limit-line paint and buffers are reused for every line rather than allocated per draw.
 */
package app.chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

/**
 * labelCount is the target number of labels, and offset is the amount trimmed from the top and
 * bottom of each limit line's clip rectangle.
 */
class GridRenderer @JvmOverloads constructor(
    viewPortHandler: ViewPortHandler,
    yAxis: XAxis,
    trans: Transformer?, val labelCount: Int, val offset: Float = 0f
) :
    XAxisRenderer(viewPortHandler, yAxis, trans) {
    /**
     * Holds x and y of the start, then x and y of the end, of the line being drawn.
     */
    val segmentPoints = FloatArray(4)
    val linePath: Path = Path()
    /**
     * Added to the content rect's top as it is, in the rect's own pixel units, so lines start 5
     * below the top.
     */
    val dpTopInset: Float = 5f
    private val dpBottomInset: Float = 0f

    override fun computeAxisValues(min: Float, max: Float) {
        var min = min
        var max = max
        val labelCount = labelCount
        val range = abs((max - min).toDouble())

        // An empty or infinite range or a zero labelCount leaves mAxis.mEntries empty and mAxis.mEntryCount at 0, and computeSize()
        // is never reached.
        if (labelCount == 0 || range <= 0 || java.lang.Double.isInfinite(range)) {
            mAxis.mEntries = FloatArray(0)
            mAxis.mEntryCount = 0
            return
        }

        // Find out how much spacestride we need to use to achieve the labelCount
        var rawInterval = range / labelCount
        // Rounds to one significant digit: min 0, max 100 and labelCount 6 give rawInterval 16.67
        // and interval 20.
        var interval = Utils.roundToNextSignificant(rawInterval)

        if (mAxis.isGranularityEnabled) {
            val axisMinInterval = mAxis.granularity.toDouble()
            if (interval < axisMinInterval) {
                interval = axisMinInterval
            }
        }

        // Normalize interval
        val intervalMagnitude = Utils.roundToNextSignificant(10.0.pow(log10(interval).toInt().toDouble()))
        // intervalMagnitude is 10 raised to the truncated log10, so 20 gives magnitude 10 and
        // digit 2, which is kept, while 70 gives digit 7 and the interval becomes 100.
        val intervalSigDigit = (interval / intervalMagnitude).toInt()
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor((10 * intervalMagnitude).toDouble())
        }

        // Forced labels start exactly at min and end at max: 0 to 100 with labelCount 5 gives 0,
        // 25, 50, 75, 100.
        if (mAxis.isForceLabelsEnabled) {
            // If forced labelCount

            interval = (abs((max - min)) / (labelCount - 1)).toDouble()
            mAxis.mEntryCount = labelCount

            // mAxis.mEntries only ever grows, so it can be longer than mAxis.mEntryCount and only the first mAxis.mEntryCount entries are
            // valid.
            if (mAxis.mEntries.size < labelCount) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = FloatArray(labelCount)
            }

            var v = min
            for (i in 0..<labelCount) {
                mAxis.mEntries[i] = v
                v += interval.toFloat()
            }
        } else {
            // no forced count
            var first = if (interval == 0.0) 0.0 else ceil(min / interval) * interval
            // first is the smallest multiple of interval at or above min and last the largest at
            // or below max, nudged up so float error does not drop it: min 3, max 97 and interval
            // 20 give 20, 40, 60, 80.
            val last = if (interval == 0.0) 0.0 else Utils.nextUp(floor(max / interval) * interval)

            // This first pass only counts the stops, so the array can be sized before it is
            // filled.
            var n = 0
            run {
                var f = first
                while (interval != 0.0 && f <= last) {
                    ++n
                    f += interval
                }
            }

            mAxis.mEntryCount = n

            if (mAxis.mEntries.size < n) {
                // Ensure stops contains at least numStops elements.
                mAxis.mEntries = FloatArray(n)
            }

            var f = first
            var i = 0
            while (i < n) {
                // spare the resolution here
                if (f == 0.0) {
                    // -0.0 compares equal to 0.0, so this replaces a negative zero with a positive
                    // one.
                    f = 0.0
                }

                mAxis.mEntries[i] = f.toFloat()
                f += interval
                ++i
            }
        }

        // set decimals
        if (interval < 1) {
            // Decimals follow the interval's scale: 0.05 gives ceil(1.30), which is 2 decimals.
            mAxis.mDecimals = ceil(-log10(interval)).toInt()
        } else {
            mAxis.mDecimals = 0
        }

        // The parent's computeSize measures labels from the entries and decimals set above, so it
        // must run last.
        computeSize()
    }

    /**
     * Draws a vertical line at position[0] from dpTopInset below the content top to dpBottomInset
     * above the bottom; position[1] is not read.
     */
    override fun renderLimitLineLine(c: Canvas, gridline: LimitLine, position: FloatArray) {
        segmentPoints[0] = position[0] // x-axis

        val contentRect = mViewPortHandler.contentRect
        segmentPoints[1] = contentRect.top + dpTopInset // top of chart

        segmentPoints[2] = position[0] // x-axis

        segmentPoints[3] = contentRect.bottom - dpBottomInset // bottom of chart

        linePath.reset()

        linePath.moveTo(segmentPoints[0], segmentPoints[1])
        linePath.lineTo(segmentPoints[2], segmentPoints[3])

        val gridLinePaint = mLimitLinePaint

        gridLinePaint.style = Paint.Style.STROKE
        gridLinePaint.color = gridline.lineColor
        gridLinePaint.strokeWidth = gridline.lineWidth

        gridLinePaint.pathEffect = gridline.dashPathEffect

        c.drawPath(linePath, gridLinePaint)
    }

    override fun renderLimitLines(c: Canvas) {
        val gridLines = mXAxis.limitLines
        if (gridLines == null || gridLines.size <= 0) {
            return
        }
        val pos = mRenderLimitLinesBuffer
        pos[0] = 0f
        pos[1] = 0f

        for (i in gridLines.indices) {
            val gridline = gridLines[i]
            if (!gridline.isEnabled) {
                // Drawing the line is skipped if the line is disabled
                continue
            }

            val clipRestoreCount = c.save()
            mLimitLineClippingRect.set(mViewPortHandler.contentRect)
            // Widens the clip by the line width on each side, so a line on the edge is not cut,
            // and shrinks it by offset at top and bottom.
            mLimitLineClippingRect.inset(-gridline.lineWidth, offset)
            c.clipRect(mLimitLineClippingRect)

            pos[0] = gridline.limit
            pos[1] = 0f

            mTrans.pointValuesToPixel(pos)

            renderLimitLineLine(c, gridline, pos)
            renderLimitLineLabel(c, gridline, pos, gridline.yOffset + 2f)
            c.restoreToCount(clipRestoreCount)
        }
    }
}
