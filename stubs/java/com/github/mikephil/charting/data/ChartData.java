// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// the data sets one chart shows, and their combined value range per y axis.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {
    protected List<T> mDataSets;

    public ChartData() { mDataSets = new ArrayList<>(); }

    @SafeVarargs
    public ChartData(T... dataSets) { mDataSets = new ArrayList<>(Arrays.asList(dataSets)); }

    public ChartData(List<T> dataSets) { mDataSets = new ArrayList<>(dataSets); }

    public List<T> getDataSets() { return mDataSets; }
    public int getDataSetCount() { return getDataSets().size(); }
    public T getDataSetByIndex(int index) { List<T> sets = getDataSets(); return index < 0 || index >= sets.size() ? null : sets.get(index); }
    public void addDataSet(T dataSet) { if (dataSet != null) mDataSets.add(dataSet); }
    public void clearValues() { mDataSets.clear(); }

    public void notifyDataChanged() { for (T set : getDataSets()) set.calcMinMax(); }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) count += set.getEntryCount();
        return count;
    }

    public float getXMin() { float v = Float.MAX_VALUE; for (T s : getDataSets()) if (s.getEntryCount() > 0) v = Math.min(v, s.getXMin()); return v; }
    public float getXMax() { float v = -Float.MAX_VALUE; for (T s : getDataSets()) if (s.getEntryCount() > 0) v = Math.max(v, s.getXMax()); return v; }

    /**
     * Each call scans the sets anew. If no non-empty set uses the given axis, the result is
     * Float.MAX_VALUE here, and getYMax gives -Float.MAX_VALUE. MPAndroidChart falls back to the
     * other axis's value instead.
     */
    public float getYMin(YAxis.AxisDependency axis) {
        float v = Float.MAX_VALUE;
        for (T s : getDataSets()) if (s.getEntryCount() > 0 && s.getAxisDependency() == axis) v = Math.min(v, s.getYMin());
        return v;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float v = -Float.MAX_VALUE;
        for (T s : getDataSets()) if (s.getEntryCount() > 0 && s.getAxisDependency() == axis) v = Math.max(v, s.getYMax());
        return v;
    }
}
