// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// turns a value into label text. Subclasses override getAxisLabel, the two-argument
// getFormattedValue or the one-argument getFormattedValue; each default hands on to the next.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {
    public String getAxisLabel(float value, AxisBase axis) { return getFormattedValue(value, axis); }

    /** @deprecated override getAxisLabel or getFormattedValue(float) instead */
    @Deprecated
    public String getFormattedValue(float value, AxisBase axis) { return getFormattedValue(value); }

    public String getFormattedValue(float value) { return String.valueOf(value); }
}
