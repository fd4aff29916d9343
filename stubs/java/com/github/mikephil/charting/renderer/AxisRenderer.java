// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// base of the axis renderers: picks the label values for an axis range ("nice" steps, or a forced
// count spread evenly) and holds the paints.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer {
    protected final ViewPortHandler mViewPortHandler;
    protected final AxisBase mAxis;
    protected final Transformer mTrans;
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        mViewPortHandler = viewPortHandler;
        mTrans = trans;
        mAxis = axis;
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The given range is used as it is. MPAndroidChart's computeAxis also takes an inverted flag
     * and, while the chart is zoomed, first narrows the range to the visible values.
     */
    public void computeAxis(float min, float max) { computeAxisValues(min, max); }

    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            mAxis.mEntries = new float[] {};
            mAxis.mEntryCount = 0;
            return;
        }
        double interval = Utils.roundToNextSignificant(range / labelCount);
        if (mAxis.isGranularityEnabled() && interval < mAxis.getGranularity()) interval = mAxis.getGranularity();
        double magnitude = Utils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) interval = Math.floor(10 * magnitude);
        if (mAxis.isForceLabelsEnabled()) {
            interval = range / (labelCount - 1);
            mAxis.mEntryCount = labelCount;
            mAxis.mEntries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) mAxis.mEntries[i] = (float) (min + i * interval);
        } else {
            double first = interval == 0 ? 0 : Math.ceil(min / interval) * interval;
            double last = interval == 0 ? 0 : Utils.nextUp(Math.floor(max / interval) * interval);
            int n = 0;
            for (double f = first; interval != 0 && f <= last; f += interval) n++;
            mAxis.mEntryCount = n;
            mAxis.mEntries = new float[n];
            double f = first;
            // An entry that comes out as -0.0 is kept as it is. For example, min -0.5 with
            // interval 1 gives Math.ceil(-0.5) * 1 = -0.0. MPAndroidChart turns such a value into
            // 0.0.
            for (int i = 0; i < n; i++, f += interval) mAxis.mEntries[i] = (float) f;
        }
        mAxis.mDecimals = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
    }

    protected void setupPaints() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setTypeface(mAxis.getTypeface());
    }

    public abstract void renderAxisLabels(Canvas c);
    public abstract void renderGridLines(Canvas c);
    public abstract void renderAxisLine(Canvas c);
    public abstract void renderLimitLines(Canvas c);
}
