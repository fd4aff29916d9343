// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// draws the x axis: labels under (or over) the content, vertical grid lines, the axis line, and
// the x limit lines as vertical lines with their labels.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

public class XAxisRenderer extends AxisRenderer {
    protected final XAxis mXAxis;
    protected final float[] mRenderLimitLinesBuffer = new float[2];
    protected final RectF mLimitLineClippingRect = new RectF();
    /** Height of the tallest label, from computeSize. */
    protected float mLabelHeight;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        super.computeAxisValues(min, max);
        computeSize();
    }

    protected void computeSize() {
        setupPaints();
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        mLabelHeight = fm.descent - fm.ascent;
    }

    private boolean bottom() {
        XAxis.XAxisPosition p = mXAxis.getPosition();
        return p == XAxis.XAxisPosition.BOTTOM || p == XAxis.XAxisPosition.BOTTOM_INSIDE;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        setupPaints();
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        // BOTTOM_INSIDE is placed like BOTTOM, below the content. Every other position, TOP_INSIDE
        // and BOTH_SIDED included, is placed like TOP, above it. MPAndroidChart puts the INSIDE
        // positions within the content area and draws BOTH_SIDED labels at both edges.
        float y = bottom() ? mViewPortHandler.contentBottom() + mXAxis.getYOffset() + mLabelHeight
                : mViewPortHandler.contentTop() - mXAxis.getYOffset();
        float[] pos = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pos[0] = mXAxis.mEntries[i];
            mTrans.pointValuesToPixel(pos);
            c.drawText(mXAxis.getFormattedLabel(i), pos[0], y, mAxisLabelPaint);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        setupPaints();
        float[] pos = new float[2];
        for (int i = 0; i < mXAxis.mEntryCount; i++) {
            pos[0] = mXAxis.mEntries[i];
            mTrans.pointValuesToPixel(pos);
            c.drawLine(pos[0], mViewPortHandler.contentTop(), pos[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) return;
        setupPaints();
        // BOTH_SIDED gets only the top line here. MPAndroidChart draws the axis line at both edges
        // for it.
        float y = bottom() ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    @Override
    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mXAxis.getLimitLines();
        for (LimitLine line : lines) {
            if (!line.isEnabled()) continue;
            int save = c.save();
            mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            mLimitLineClippingRect.inset(-line.getLineWidth(), 0f);
            c.clipRect(mLimitLineClippingRect);
            mRenderLimitLinesBuffer[0] = line.getLimit();
            mRenderLimitLinesBuffer[1] = 0f;
            mTrans.pointValuesToPixel(mRenderLimitLinesBuffer);
            renderLimitLineLine(c, line, mRenderLimitLinesBuffer);
            renderLimitLineLabel(c, line, mRenderLimitLinesBuffer, 2f + line.getYOffset());
            c.restoreToCount(save);
        }
    }

    public void renderLimitLineLine(Canvas c, LimitLine limitLine, float[] position) {
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setColor(limitLine.getLineColor());
        mLimitLinePaint.setStrokeWidth(limitLine.getLineWidth());
        mLimitLinePaint.setPathEffect(limitLine.getDashPathEffect());
        c.drawLine(position[0], mViewPortHandler.contentTop(), position[0], mViewPortHandler.contentBottom(), mLimitLinePaint);
    }

    public void renderLimitLineLabel(Canvas c, LimitLine limitLine, float[] position, float yOffset) {
        String label = limitLine.getLabel();
        if (label == null || label.isEmpty()) return;
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(limitLine.getTextColor());
        p.setTextSize(limitLine.getTextSize());
        p.setTypeface(limitLine.getTypeface());
        LimitLine.LimitLabelPosition lp = limitLine.getLabelPosition();
        boolean right = lp == LimitLine.LimitLabelPosition.RIGHT_TOP || lp == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        boolean top = lp == LimitLine.LimitLabelPosition.LEFT_TOP || lp == LimitLine.LimitLabelPosition.RIGHT_TOP;
        p.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = position[0] + (right ? limitLine.getLineWidth() + limitLine.getXOffset() : -limitLine.getLineWidth() - limitLine.getXOffset());
        float y = top ? mViewPortHandler.contentTop() + yOffset + p.getTextSize() : mViewPortHandler.contentBottom() - yOffset;
        c.drawText(label, x, y, p);
    }
}
