/*
 * Asks the chart to redraw on each animator frame; every branch of type posts the same invalidate,
 * which queues the redraw for the view's UI thread.
 */
package app.test.ui

import android.animation.ValueAnimator
import com.github.mikephil.charting.charts.LineChart

class ChartRedrawListener(val chart: LineChart, val type: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                chart.postInvalidate()
            }

            1 -> {
                chart.postInvalidate()
            }

            else -> {
                chart.postInvalidate()
            }
        }
    }
}
