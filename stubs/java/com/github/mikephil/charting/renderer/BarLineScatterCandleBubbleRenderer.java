// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// the range of entry indices a renderer draws (all of them, shortened while an x animation runs).
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected final XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    public class XBounds {
        public int min, max, range;

        public void set(LineDataProvider chart, IDataSet<?> dataSet) {
            min = 0;
            max = Math.max(0, (int) Math.ceil((dataSet.getEntryCount() - 1) * mAnimator.getPhaseX()));
            range = max - min;
        }
    }
}
