/*
 * Minimal binding of an outer LinearLayout plus the toolbar include's binding; getRoot returns the
 * LinearLayout unchanged.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

public final class TitleBarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding headerInclude;

    public TitleBarBinding(
            LinearLayout rootView,
            ToolbarBinding headerInclude) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
