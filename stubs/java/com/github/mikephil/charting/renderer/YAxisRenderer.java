// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// draws a y axis: labels beside the content, horizontal grid lines, the axis line, and the
// limit lines as horizontal lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected final YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
    }

    private boolean left() { return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT; }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        setupPaints();
        // Labels always go outside the content, on the axis's side, because this stub ignores the
        // label-position setting. MPAndroidChart honours that setting and can place labels inside
        // the chart.
        mAxisLabelPaint.setTextAlign(left() ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left() ? mViewPortHandler.contentLeft() - mYAxis.getXOffset() : mViewPortHandler.contentRight() + mYAxis.getXOffset();
        float[] pos = new float[2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pos[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(pos);
            c.drawText(mYAxis.getFormattedLabel(i), x, pos[1] + mAxisLabelPaint.getTextSize() / 3f, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawGridLinesEnabled()) return;
        setupPaints();
        float[] pos = new float[2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            pos[1] = mYAxis.mEntries[i];
            mTrans.pointValuesToPixel(pos);
            c.drawLine(mViewPortHandler.contentLeft(), pos[1], mViewPortHandler.contentRight(), pos[1], mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        setupPaints();
        float x = left() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        float[] pos = new float[2];
        // This stub draws only the line for each limit. MPAndroidChart's renderer also draws each
        // limit line's label text.
        for (LimitLine line : mYAxis.getLimitLines()) {
            if (!line.isEnabled()) continue;
            pos[0] = 0f;
            pos[1] = line.getLimit();
            mTrans.pointValuesToPixel(pos);
            mLimitLinePaint.setColor(line.getLineColor());
            mLimitLinePaint.setStrokeWidth(line.getLineWidth());
            mLimitLinePaint.setPathEffect(line.getDashPathEffect());
            c.drawLine(mViewPortHandler.contentLeft(), pos[1], mViewPortHandler.contentRight(), pos[1], mLimitLinePaint);
        }
    }
}
