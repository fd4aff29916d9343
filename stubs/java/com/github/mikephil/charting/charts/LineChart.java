// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// a line chart; its data is drawn by its renderer (a LineChartRenderer unless the app sets another).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {
    public LineChart(Context context) { super(context); init(); }
    public LineChart(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public LineChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); init(); }

    private void init() { mRenderer = new LineChartRenderer(this, mAnimator, mViewPortHandler); }

    @Override public LineData getLineData() { return mData; }

    @Override protected void drawData(Canvas canvas) { mRenderer.drawData(canvas); }
}
