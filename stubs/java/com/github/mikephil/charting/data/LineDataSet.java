// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// a line series: how it is drawn (straight or curved, dashed, with circles, filled below).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private float mCubicIntensity = 0.2f;
    private float mLineWidth = Utils.convertDpToPixel(2.5f);
    private float mCircleRadius = Utils.convertDpToPixel(4f);
    private float mCircleHoleRadius = Utils.convertDpToPixel(2f);
    private List<Integer> mCircleColors = new ArrayList<>();
    private int mCircleHoleColor = Color.WHITE;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private DashPathEffect mDashPathEffect = null;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    /**
     * The default fill always runs down to the minimum of the set's y axis. MPAndroidChart's
     * default fill formatter can end at zero instead, for example when the set has both positive
     * and negative values.
     */
    private IFillFormatter mFillFormatter = (dataSet, provider) ->
            provider.getAxis(dataSet.getAxisDependency()).getAxisMinimum();

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    @Override public float getCubicIntensity() { return mCubicIntensity; }
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    @Override public float getLineWidth() { return mLineWidth; }
    /** Width in dp. */
    public void setLineWidth(float width) { mLineWidth = Utils.convertDpToPixel(width); }

    /**
     * The setCircleRadius below accepts any radius. MPAndroidChart ignores radii under 1 dp and
     * logs an error for them.
     */
    @Override public float getCircleRadius() { return mCircleRadius; }
    /** Radius in dp. */
    public void setCircleRadius(float radius) { mCircleRadius = Utils.convertDpToPixel(radius); }
    @Override public float getCircleHoleRadius() { return mCircleHoleRadius; }
    /** Radius in dp. */
    public void setCircleHoleRadius(float radius) { mCircleHoleRadius = Utils.convertDpToPixel(radius); }
    @Override public int getCircleColor(int index) { return mCircleColors.get(index % mCircleColors.size()); }
    public void setCircleColor(int color) { mCircleColors = new ArrayList<>(); mCircleColors.add(color); }
    @Override public int getCircleHoleColor() { return mCircleHoleColor; }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public void setDrawCircles(boolean enabled) { mDrawCircles = enabled; }
    @Override public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }
    public void disableDashedLine() { mDashPathEffect = null; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }

    @Override public boolean isDrawFilledEnabled() { return mDrawFilled; }
    public void setDrawFilled(boolean filled) { mDrawFilled = filled; }
    @Override public int getFillColor() { return mFillColor; }
    public void setFillColor(int color) { mFillColor = color; mFillDrawable = null; }
    @Override public int getFillAlpha() { return mFillAlpha; }
    public void setFillAlpha(int alpha) { mFillAlpha = alpha; }
    @Override public Drawable getFillDrawable() { return mFillDrawable; }
    public void setFillDrawable(Drawable drawable) { mFillDrawable = drawable; }
    @Override public IFillFormatter getFillFormatter() { return mFillFormatter; }
    /**
     * A null formatter keeps the current one. MPAndroidChart puts its default fill formatter back
     * instead.
     */
    public void setFillFormatter(IFillFormatter formatter) { if (formatter != null) mFillFormatter = formatter; }
}
