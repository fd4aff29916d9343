// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry reachable here serves:
// phases from 0 to 1 that grow the drawn data along x or y; each step calls the update listener
// (the chart redraws).
package com.github.mikephil.charting.animation;

import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public ChartAnimator() { this(null); }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }

    public float getPhaseX() { return mPhaseX; }
    public float getPhaseY() { return mPhaseY; }

    public void animateX(int durationMillis) { run(durationMillis, Easing.Linear, true); }
    public void animateY(int durationMillis) { run(durationMillis, Easing.Linear, false); }
    public void animateY(int durationMillis, Easing.EasingFunction easing) { run(durationMillis, easing, false); }

    private void run(int durationMillis, Easing.EasingFunction easing, boolean alongX) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.max(0, durationMillis));
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            if (alongX) mPhaseX = (float) a.getAnimatedValue(); else mPhaseY = (float) a.getAnimatedValue();
            if (mListener != null) mListener.onAnimationUpdate(a);
        });
        animator.start();
    }
}
