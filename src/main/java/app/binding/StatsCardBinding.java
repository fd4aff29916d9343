/*
 * Holds the views of a statistics card: title and subtitle, left and right icons, two FrameLayout
 * slots, and caption, value, unit and footer labels, under the toolbar include. The constructor
 * stores each reference as given; getRoot returns the outer LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StatsCardBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ToolbarBinding headerInclude;

    public final ImageView iconLeft;

    public final ImageView iconRight;

    /**
     * Plain FrameLayout containers rather than chart or progress widgets; anything shown in them
     * is a child of the frame, not a field of this binding.
     */
    public final FrameLayout chartFrame;

    public final FrameLayout progressFrame;

    public final TextView captionText;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView footerText;

    /**
     * Six TextView and two ImageView and FrameLayout arguments each, so swapping two of a kind
     * compiles; the order must match the caller's.
     */
    public StatsCardBinding(
            LinearLayout rootView,
            TextView titleText,
            TextView subtitleText,
            ToolbarBinding headerInclude,
            ImageView iconLeft,
            ImageView iconRight,
            FrameLayout chartFrame,
            FrameLayout progressFrame,
            TextView captionText,
            TextView valueText,
            TextView unitText,
            TextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerInclude = headerInclude;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.chartFrame = chartFrame;
        this.progressFrame = progressFrame;
        this.captionText = captionText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
