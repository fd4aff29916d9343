/*
 * Pairs a ConstraintLayout root with an int layout type supplied by the caller, for use wherever a
 * ViewBinding is expected.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RootSelectorBinding implements ViewBinding {
    /**
     * No range is enforced; any int, negatives included, is accepted and kept.
     */
    public final int layoutType;

    public final ConstraintLayout rootView;

    public RootSelectorBinding(
            ConstraintLayout rootView, int layoutType) {
        this.layoutType = layoutType;
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        int layoutType = this.layoutType;
        ConstraintLayout rootView = this.rootView;
        // every layout type shares the same root view
        switch (layoutType) {
            default:
                return rootView;
        }
    }

}
