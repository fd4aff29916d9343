// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// a bar chart: each bar from the axis base up to its value, bar width in x units, in the colour
// of its data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        widenForBars(this, mData);
    }

    @Override protected void drawData(Canvas canvas) { drawBars(canvas, this, mData); }

    /** Half a bar more room on each side of the x range, so the outer bars show whole. */
    static void widenForBars(BarLineChartBase<?> chart, BarData data) {
        if (data == null || data.getEntryCount() == 0) return;
        float half = data.getBarWidth() / 2f;
        chart.getXAxis().calculate(Math.min(data.getXMin() - half, chart.getXAxis().mAxisMinimum),
                Math.max(data.getXMax() + half, chart.getXAxis().mAxisMaximum));
    }

    static void drawBars(Canvas canvas, BarLineChartBase<?> chart, BarData data) {
        if (data == null) return;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float half = data.getBarWidth() / 2f, phaseY = chart.getAnimator().getPhaseY();
        float[] r = new float[4];
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) continue;
            float base = Math.max(0f, chart.getAxis(set.getAxisDependency()).getAxisMinimum());
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                r[0] = e.getX() - half; r[1] = e.getY() * phaseY; r[2] = e.getX() + half; r[3] = base;
                chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(r);
                paint.setColor(set.getColor(i));
                canvas.drawRect(Math.min(r[0], r[2]), Math.min(r[1], r[3]), Math.max(r[0], r[2]), Math.max(r[1], r[3]), paint);
            }
        }
    }
}
