// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// a chart showing bars and lines together: bars first, lines over them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {
    public CombinedChart(Context context) { super(context); init(); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() { mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler); }

    @Override public LineData getLineData() { return mData == null ? null : mData.getLineData(); }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        BarChart.widenForBars(this, mData.getBarData());
    }

    /**
     * Only bar and line data are drawn here, bars always first; the library's CombinedChart also
     * draws bubble, candle and scatter data, in an order set by setDrawOrder.
     */
    @Override
    protected void drawData(Canvas canvas) {
        BarChart.drawBars(canvas, this, mData.getBarData());
        mRenderer.drawData(canvas);
    }
}
