package app.chart.render

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import d6.m_2
import e6.e
import e6.f_2
import e6.g_2
import v5.h_2
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

class GridRenderer @JvmOverloads constructor(
    viewPortHandler: g_2,
    yAxis: h_2,
    trans: e?, val labelCount: Int, val offset: Float = 0f
) :
    m_2(viewPortHandler, yAxis, trans) {
    val segmentPoints = FloatArray(4)
    val linePath: Path = Path()
    val dpTopInset: Float = 5f
    private val dpBottomInset: Float = 0f

    override fun h(min: Float, max: Float) {
        var min = min
        var max = max
        val labelCount = labelCount
        val range = abs((max - min).toDouble())

        // An empty or infinite range or a zero labelCount leaves c.l empty and c.m at 0, and i()
        // is never reached.
        if (labelCount == 0 || range <= 0 || java.lang.Double.isInfinite(range)) {
            c.l = FloatArray(0)
            c.m = 0
            return
        }

        // Find out how much spacestride we need to use to achieve the labelCount
        var rawInterval = range / labelCount
        var interval = f_2.f(rawInterval)

        if (c.q) {
            val axisMinInterval = c.p
            if (interval < axisMinInterval) {
                interval = axisMinInterval
            }
        }

        // Normalize interval
        val intervalMagnitude = f_2.f(10.0.pow(log10(interval).toInt().toDouble()))
        // Example: interval 70 gives magnitude 10 and digit 7, so the interval becomes 100.
        val intervalSigDigit = (interval / intervalMagnitude).toInt()
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor((10 * intervalMagnitude).toDouble())
        }

        // A forced count spreads labelCount values evenly from min and ignores the rounded
        // interval. Example: min 0, max 100, count 5 gives 0, 25, 50, 75, 100.
        if (c.r) {
            // If forced labelCount

            interval = (abs((max - min)) / (labelCount - 1)).toDouble()
            c.m = labelCount

            // c.l only ever grows, so it can be longer than c.m and only the first c.m entries are
            // valid.
            if (c.l.size < labelCount) {
                // Ensure stops contains at least numStops elements.
                c.l = FloatArray(labelCount)
            }

            var v = min
            for (i in 0..<labelCount) {
                c.l[i] = v
                v += interval.toFloat()
            }
        } else {
            // no forced count
            var first = if (interval == 0.0) 0.0 else ceil(min / interval) * interval
            val last = if (interval == 0.0) 0.0 else f_2.e(floor(max / interval) * interval)

            var n = 0
            run {
                var f = first
                // This counts with the same float steps as the fill loop below, so n matches the
                // values written.
                while (interval != 0.0 && f <= last) {
                    ++n
                    f += interval
                }
            }

            c.m = n

            if (c.l.size < n) {
                // Ensure stops contains at least numStops elements.
                c.l = FloatArray(n)
            }

            var f = first
            var i = 0
            while (i < n) {
                // spare the resolution here
                if (f == 0.0) {
                    f = 0.0
                }

                c.l[i] = f.toFloat()
                f += interval
                ++i
            }
        }

        // set decimals
        if (interval < 1) {
            // Example: interval 0.25 gives 1 decimal and 0.05 gives 2.
            c.n = ceil(-log10(interval)).toInt()
        } else {
            c.n = 0
        }

        i()
    }

    override fun r(c: Canvas, gridline: v5.g_2, position: FloatArray) {
        segmentPoints[0] = position[0] // x-axis

        val contentRect = (this.b as g_2).b
        segmentPoints[1] = contentRect.top + dpTopInset // top of chart

        segmentPoints[2] = position[0] // x-axis

        segmentPoints[3] = contentRect.bottom - dpBottomInset // bottom of chart

        linePath.reset()

        linePath.moveTo(segmentPoints[0], segmentPoints[1])
        linePath.lineTo(segmentPoints[2], segmentPoints[3])

        val gridLinePaint = h

        gridLinePaint.style = Paint.Style.STROKE
        gridLinePaint.color = gridline.i
        gridLinePaint.strokeWidth = gridline.h

        gridLinePaint.pathEffect = gridline.l

        c.drawPath(linePath, gridLinePaint)
    }

    override fun s(c: Canvas) {
        val gridLines = i.v
        if (gridLines == null || gridLines.size <= 0) {
            return
        }
        val pos = m
        pos[0] = 0f
        pos[1] = 0f

        for (i in gridLines.indices) {
            val gridline = gridLines[i] as v5.g_2
            if (!gridline.a) {
                // Drawing the line is skipped if the line is disabled
                continue
            }

            // Each line gets its own save and restore, so one line's clip never affects the next.
            val clipRestoreCount = c.save()
            n.set((this.b as g_2).b)
            // The negative horizontal inset widens the clip by the stroke width on each side,
            // while offset trims it top and bottom.
            n.inset(-gridline.h, offset)
            c.clipRect(n)

            pos[0] = gridline.g
            pos[1] = 0f

            d.f(pos)

            r(c, gridline, pos)
            q(c, gridline, pos, gridline.c + 2f)
            c.restoreToCount(clipRestoreCount)
        }
    }
}
