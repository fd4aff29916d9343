package app.chart.render

import android.content.Context
import android.graphics.Paint
import com.norvalia.repace.R
import d6.i
import d6.j_2
import e6.g_2
import kotlinx.coroutines.a0_2
import s5.a_2
import w5.m_2
import z5.e
import androidx.core.content.ContextCompat

class IntensityLineRenderer(val context: Context, trans: e?, animator: a_2, viewPortHandler: g_2) : i(trans, animator, viewPortHandler) {

    override fun r(dataSet: a6.e) {
        // With at most one entry in L() there are no per-segment colours, so the parent drawing is
        // used.
        if (dataSet.L().size <= 1) {
            super.r(dataSet)
            return
        }

        val axisDependency = dataSet.a0()
        val trans = i.d(axisDependency)

        val g = g
        g.a(i, dataSet)

        val intensity = dataSet.t()

        if (g.c >= 1) {
            val startIdx = g.a + 1
            // Indices are clamped at 0 so the first segment still has two neighbours for its
            // tangents.
            var prevPrev = dataSet.B(Math.max(startIdx - 2, 0))
            var cur = dataSet.B(Math.max(startIdx - 1, 0))
            if (cur == null) {
                return
            }

            val endIdx = g.c + g.a
            var curIdx = -1
            var prev = cur

            // Each segment is a separate path so it can take its own colour, L()[j], which must
            // exist for every j up to endIdx.
            for (j in startIdx..endIdx) {
                n.reset()
                n.moveTo(prev.b(), prev.a() * 1f)

                // Reuse the entry fetched as the next one in the previous step
                if (curIdx != j) {
                    cur = dataSet.B(j)
                }

                // At the last entry the next index repeats j, so the end tangent uses the point
                // itself.
                val nextIdx = (if (j + 1 < dataSet.b0()) j + 1 else j)
                curIdx = nextIdx
                val nextCur = dataSet.B(nextIdx)

                // Example: intensity 0.2, prevPrev.x 0, prev.x 10, cur.x 20 gives x1 = 10 + 20 *
                // 0.2 = 14.
                val curDx = (cur.b() - prevPrev.b()) * intensity
                val curDy = (cur.a() - prevPrev.a()) * intensity
                val nextDx = (nextCur.b() - prev.b()) * intensity
                val nextDy = (nextCur.a() - prev.a()) * intensity

                val x1 = prev.b() + curDx
                val y1 = prev.a() + curDy
                val x2 = cur.b() - nextDx
                val y2 = cur.a() - nextDy
                val x3 = cur.b()
                val y3 = cur.a()

                n.cubicTo(x1, y1 * 1f, x2, y2 * 1f, x3, y3 * 1f)

                // Calculate fill
                if (dataSet.D()) {
                    o.reset()
                    // o copies n before n is transformed below, so each path is transformed
                    // exactly once.
                    o.addPath(n)

                    val fillMin = a0_2.h(dataSet, i)

                    // The fill closes down to fillMin below the current entry and, past index 0,
                    // below the previous one.
                    o.lineTo(dataSet.B(j).b(), fillMin)
                    if (j > 0) {
                        o.lineTo(dataSet.B(j - 1).b(), fillMin)
                    }
                    o.close()

                    trans.d(o)

                    // Pick the fill drawable that matches the segment's line color
                    val filltype = dataSet.L()[j].toInt()
                    val fill = when (filltype) {
                        ContextCompat.getColor(context, R.color.low_line_color)-> context.getDrawable(R.drawable.fill_low_intensity)
                        ContextCompat.getColor(context, R.color.middle_line_color)-> context.getDrawable(R.drawable.fill_middle_intensity)
                        ContextCompat.getColor(context, R.color.high_line_color)-> context.getDrawable(R.drawable.fill_high_intensity)
                        else->context.getDrawable(R.drawable.fill_low_intensity)
                    }

                    if (fill != null) {
                        q(l, o, fill)
                    } else {
                        j_2.p(l, o, dataSet.c(), dataSet.d())
                    }
                }

                d.color = dataSet.L()[j]
                d.style = Paint.Style.STROKE

                trans.d(n)

                l.drawPath(n, d)
                d.pathEffect = null

                // This shifts the window along by one entry, so the next pass reuses nextCur
                // without fetching it again.
                prevPrev = prev
                prev = cur
                cur = nextCur
            }
        }
    }

    override fun t(dataSet: a6.e) {
        if (dataSet.L().size <= 1) {
            super.t(dataSet)
            return
        }

        val trans = i.d(dataSet.a0())

        val g = g
        g.a(i, dataSet)

        if (g.c >= 1) {
            var prev = dataSet.B(g.a)

            val firstIndex = g.a + 1
            val lastIndex = g.c + g.a

            var cur: m_2
            for (j in firstIndex..lastIndex) {
                n.reset()
                n.moveTo(prev.b(), prev.a() * 1f)

                // Next point in the graph
                cur = dataSet.B(j)

                // Both control points sit halfway between the two entries on the x-axis
                val prevDx = (cur.b() - prev.b()) / 2.0f

                n.cubicTo(
                    prev.b() + prevDx,
                    prev.a() * 1f,
                    prev.b() + prevDx,
                    cur.a() * 1f,
                    cur.b(),
                    cur.a() * 1f
                )

                d.color = dataSet.L()[j]
                d.style = Paint.Style.STROKE

                trans.d(n)

                l.drawPath(n, d)
                d.pathEffect = null
                prev = cur
            }

            if (dataSet.D()) {
                o.reset()
                o.addPath(n)
                s(
                    l,
                    dataSet,
                    o,
                    trans,
                    g
                )
            }
        }
    }


}
