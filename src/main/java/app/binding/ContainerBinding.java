/*
 * Wraps a ConstraintLayout whose only bound child is an included device toolbar layout; getRoot
 * returns that ConstraintLayout as given.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The include's own binding; its views are reached through its fields.
     */
    public final DeviceToolbarBinding contentInclude;

    public ContainerBinding(
            ConstraintLayout rootView,
            DeviceToolbarBinding contentInclude) {
        this.rootView = rootView;
        this.contentInclude = contentInclude;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
