// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// a chart with an x axis and a left and right y axis. It fits the axis ranges to the data (unless
// the app fixed them), then draws: grid lines, the data, axis lines, limit lines, labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * Fixed margins of 36, 8 and 20 dp are used whatever the labels hold; the library instead measures
 * the label text and the legend to size these offsets.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected final YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    /**
     * These flags are only stored, because the stub handles no touch, so dragging, scaling and
     * pinch zoom never happen. In the library they switch those gestures on and off.
     */
    private boolean mAutoScaleMinMax, mDragEnabled = true, mScaleXEnabled = true, mScaleYEnabled = true, mPinchZoom;

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public YAxis getAxis(YAxis.AxisDependency axis) { return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight; }
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }
    public XAxisRenderer getXAxisRenderer() { return mXAxisRenderer; }
    public void setXAxisRenderer(XAxisRenderer renderer) { mXAxisRenderer = renderer; }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { mAutoScaleMinMax = enabled; }
    public boolean isAutoScaleMinMaxEnabled() { return mAutoScaleMinMax; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public boolean isDragEnabled() { return mDragEnabled; }
    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = enabled; mScaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { mScaleXEnabled = enabled; }
    public boolean isScaleXEnabled() { return mScaleXEnabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public boolean isScaleYEnabled() { return mScaleYEnabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    public boolean isPinchZoomEnabled() { return mPinchZoom; }

    /** The stand-in always shows the whole range (no zoom), so the view is already centred on it: only redraws. */
    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) { invalidate(); }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float lMin = mData.getYMin(YAxis.AxisDependency.LEFT), lMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rMin = mData.getYMin(YAxis.AxisDependency.RIGHT), rMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        if (lMin == Float.MAX_VALUE) { lMin = rMin; lMax = rMax; }
        if (rMin == Float.MAX_VALUE) { rMin = lMin; rMax = lMax; }
        if (lMin == Float.MAX_VALUE) { lMin = rMin = 0f; lMax = rMax = 1f; }
        mAxisLeft.calculate(lMin, lMax);
        mAxisRight.calculate(rMin, rMax);
    }

    /** Leaves room for the labels of each shown axis, then fits both transformers to the axis ranges. */
    protected void prepareViewPort() {
        float side = Utils.convertDpToPixel(36f), edge = Utils.convertDpToPixel(8f), labels = Utils.convertDpToPixel(20f);
        boolean xBottom = mXAxis.getPosition() != XAxis.XAxisPosition.TOP && mXAxis.getPosition() != XAxis.XAxisPosition.TOP_INSIDE;
        boolean xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(
                mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled() ? side : edge,
                xLabels && !xBottom ? labels : edge,
                mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled() ? side : edge,
                xLabels && xBottom ? labels : edge);
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mAutoScaleMinMax) calcMinMax();
        prepareViewPort();
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(save);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        mXAxisRenderer.renderLimitLines(canvas);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    protected abstract void drawData(Canvas canvas);
}
