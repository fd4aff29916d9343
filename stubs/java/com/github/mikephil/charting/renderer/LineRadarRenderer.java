// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// filling the area under a line, with a drawable or a colour.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class LineRadarRenderer extends BarLineScatterCandleBubbleRenderer {
    public LineRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        int save = c.save();
        c.clipPath(filledPath);
        RectF r = mViewPortHandler.getContentRect();
        drawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
        drawable.draw(c);
        c.restoreToCount(save);
    }

    /**
     * Where the library clips to the path and calls drawColor, this stub draws the path with a new
     * fill Paint.
     */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, fill);
    }
}
