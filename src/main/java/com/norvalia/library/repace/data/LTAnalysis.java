/*
 * Mutable holder with five public fields and no logic of its own; toString renders every field as
 * name=value pairs in declaration order.
 */
package com.norvalia.library.repace.data;

public class LTAnalysis {
    public boolean isNext;
    public double lactate;
    public double speed;
    public double onset;
    public double threshold;

    @Override
    public String toString() {
        return "LTAnalysis{" +
                "isNext=" + isNext +
                ", lactate=" + lactate +
                ", speed=" + speed +
                ", onset=" + onset +
                ", threshold=" + threshold +
                '}';
    }
}
