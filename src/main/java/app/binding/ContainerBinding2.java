/*
 * Wraps a container root and two child views, with an integer variant recording which root type is
 * held. The constructor stores all four values as given, and getRoot switches on variant to cast
 * the same root object to the matching layout class.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for layout containing two sub-views in a container.
 */
public final class ContainerBinding2 implements ViewBinding {
    // 0 when the root is a ConstraintLayout, otherwise it is a LinearLayout
    public final int variant;

    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @Override
    @NonNull
    public final View getRoot() {
        int variant = this.variant;
        ViewGroup rootView = this.rootView;
        switch (variant) {
            case 0:
                return (ConstraintLayout) rootView;
            default:
                // Any nonzero variant, such as 1 or 5, reaches this cast, so a ConstraintLayout
                // root stored with a nonzero variant throws ClassCastException here.
                return (LinearLayout) rootView;
        }
    }

    public ContainerBinding2(@NonNull final ViewGroup rootView, @NonNull final View firstView,
            @NonNull final View secondView, final int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.firstView = firstView;
        this.secondView = secondView;
    }
}
