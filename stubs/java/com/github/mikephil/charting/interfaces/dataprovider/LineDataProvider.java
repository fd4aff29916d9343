// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// what the line renderer asks of the chart it draws for.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.utils.Transformer;

public interface LineDataProvider {
    LineData getLineData();
    YAxis getAxis(YAxis.AxisDependency dependency);
    Transformer getTransformer(YAxis.AxisDependency dependency);
}
