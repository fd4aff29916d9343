// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// the easing functions the app passes to animateY.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public final class Easing {
    private Easing() {}

    public interface EasingFunction extends TimeInterpolator {}

    public static final EasingFunction Linear = input -> input;
    public static final EasingFunction EaseInQuad = input -> input * input;
}
