/*
 * Bundles the views of a layout built around a circular progress ring, with an icon, value and
 * unit labels, min and max labels and a footer, under a map-style toolbar include. The constructor
 * stores each reference as given and getRoot returns the outer LinearLayout, so the binding adds
 * nothing beyond typed access.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class CircularStatBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final CircularProgressBar progressRing;

    /**
     * Binding of the included header, typed MapToolbarBinding rather than the ToolbarBinding most
     * other bindings here use.
     */
    public final MapToolbarBinding headerInclude;

    public final ImageView iconImage;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView minText;

    public final TextView maxText;

    public final TextView footerText;

    public CircularStatBinding(
            LinearLayout rootView,
            CircularProgressBar progressRing,
            MapToolbarBinding headerInclude,
            ImageView iconImage,
            TextView valueText,
            TextView unitText,
            TextView minText,
            TextView maxText,
            TextView footerText) {
        this.rootView = rootView;
        this.progressRing = progressRing;
        this.headerInclude = headerInclude;
        this.iconImage = iconImage;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
