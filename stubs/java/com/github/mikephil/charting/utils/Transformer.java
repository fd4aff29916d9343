// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// maps chart values (x, y) to pixels inside the view port, y growing upwards.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {
    protected final ViewPortHandler mViewPortHandler;
    protected final Matrix mMatrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the value range [xMin, xMin + deltaX] x [yMin, yMin + deltaY] to the content rectangle. */
    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        float sx = deltaX == 0 ? 1 : mViewPortHandler.contentWidth() / deltaX;
        float sy = deltaY == 0 ? 1 : mViewPortHandler.contentHeight() / deltaY;
        mMatrix.reset();
        mMatrix.postTranslate(-xMin, -yMin);
        mMatrix.postScale(sx, -sy);
        mMatrix.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    public void pointValuesToPixel(float[] pts) { mMatrix.mapPoints(pts); }

    public void pathValueToPixel(Path path) { path.transform(mMatrix); }
}
