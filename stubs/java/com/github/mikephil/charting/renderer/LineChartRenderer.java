// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// draws each line data set of a chart: straight or curved segments in the set's colours, dashed
// if asked, the area below filled if asked, and circles on the points if asked.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends LineRadarRenderer {
    protected final LineDataProvider mChart;
    /** The canvas being drawn on during drawData. */
    protected Canvas mBitmapCanvas;
    protected final Path cubicPath = new Path();
    protected final Path cubicFillPath = new Path();

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        // The data is drawn straight onto the canvas passed in. MPAndroidChart draws it into an
        // off-screen bitmap sized to the chart and then copies that bitmap onto c.
        mBitmapCanvas = c;
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() < 1) continue;
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            mRenderPaint.setColor(set.getColor());
            switch (set.getMode()) {
                case CUBIC_BEZIER: drawCubicBezier(set); break;
                case HORIZONTAL_BEZIER: drawHorizontalBezier(set); break;
                // STEPPED takes this default branch and is drawn as straight sloped segments.
                // MPAndroidChart draws it as horizontal and vertical steps.
                default: drawLinear(c, set);
            }
            mRenderPaint.setPathEffect(null);
            // Each set's circles are drawn right after its own line, so a later set's line can
            // cover them. MPAndroidChart draws all circles in a separate pass after every line.
            if (set.isDrawCirclesEnabled()) drawCircles(c, set);
        }
    }

    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float phaseY = mAnimator.getPhaseY();
        float[] seg = new float[4];
        for (int j = mXBounds.min + 1; j <= mXBounds.min + mXBounds.range; j++) {
            Entry a = dataSet.getEntryForIndex(j - 1), b = dataSet.getEntryForIndex(j);
            seg[0] = a.getX(); seg[1] = a.getY() * phaseY; seg[2] = b.getX(); seg[3] = b.getY() * phaseY;
            trans.pointValuesToPixel(seg);
            mRenderPaint.setColor(dataSet.getColor(j - 1));
            c.drawLine(seg[0], seg[1], seg[2], seg[3], mRenderPaint);
        }
        // The fill is drawn after the segments, so it lies over them. MPAndroidChart fills the
        // area first and then draws the line.
        if (dataSet.isDrawFilledEnabled() && mXBounds.range > 0) {
            cubicFillPath.reset();
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            cubicFillPath.moveTo(first.getX(), first.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                cubicFillPath.lineTo(e.getX(), e.getY() * phaseY);
            }
            drawCubicFill(c, dataSet, cubicFillPath, trans, mXBounds);
        }
    }

    /** Curves through the points; each control point leans toward the neighbours by the set's cubic intensity. */
    protected void drawCubicBezier(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float k = dataSet.getCubicIntensity(), phaseY = mAnimator.getPhaseY();
        cubicPath.reset();
        if (mXBounds.range >= 1) {
            int last = mXBounds.min + mXBounds.range;
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            cubicPath.moveTo(first.getX(), first.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= last; j++) {
                Entry prevPrev = dataSet.getEntryForIndex(Math.max(j - 2, 0));
                Entry prev = dataSet.getEntryForIndex(j - 1);
                Entry cur = dataSet.getEntryForIndex(j);
                Entry next = dataSet.getEntryForIndex(Math.min(j + 1, dataSet.getEntryCount() - 1));
                cubicPath.cubicTo(
                        prev.getX() + (cur.getX() - prevPrev.getX()) * k, (prev.getY() + (cur.getY() - prevPrev.getY()) * k) * phaseY,
                        cur.getX() - (next.getX() - prev.getX()) * k, (cur.getY() - (next.getY() - prev.getY()) * k) * phaseY,
                        cur.getX(), cur.getY() * phaseY);
            }
        }
        strokeAndFill(dataSet, trans);
    }

    /** Curves through the points with horizontal tangents, the control points halfway between neighbours. */
    protected void drawHorizontalBezier(ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float phaseY = mAnimator.getPhaseY();
        cubicPath.reset();
        if (mXBounds.range >= 1) {
            Entry prev = dataSet.getEntryForIndex(mXBounds.min);
            cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= mXBounds.min + mXBounds.range; j++) {
                Entry cur = dataSet.getEntryForIndex(j);
                float midX = prev.getX() + (cur.getX() - prev.getX()) / 2f;
                cubicPath.cubicTo(midX, prev.getY() * phaseY, midX, cur.getY() * phaseY, cur.getX(), cur.getY() * phaseY);
                prev = cur;
            }
        }
        strokeAndFill(dataSet, trans);
    }

    private void strokeAndFill(ILineDataSet dataSet, Transformer trans) {
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds);
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        trans.pathValueToPixel(cubicPath);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
    }

    /** Closes the spline (in values) down to the fill line, maps it to pixels and fills it. */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(), fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(), fillMin);
        spline.close();
        trans.pathValueToPixel(spline);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null) drawFilledPath(c, spline, drawable);
        else drawFilledPath(c, spline, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    protected void drawCircles(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float[] p = new float[2];
        for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            p[0] = e.getX(); p[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(p);
            paint.setColor(dataSet.getCircleColor(j));
            c.drawCircle(p[0], p[1], dataSet.getCircleRadius(), paint);
            if (dataSet.isDrawCircleHoleEnabled()) {
                paint.setColor(dataSet.getCircleHoleColor());
                c.drawCircle(p[0], p[1], dataSet.getCircleHoleRadius(), paint);
            }
        }
    }
}
