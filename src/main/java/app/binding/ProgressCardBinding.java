/*
 * Bundles the views of a card centred on a circular progress ring, with a title, an icon, a stats
 * container holding value, unit, min, max and average labels, and a footer, under the map-style
 * toolbar include. It has the fields of CircularStatBinding plus titleText, statsContainer and
 * avgText. The constructor stores each reference as passed; getRoot returns the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ProgressCardBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    /**
     * The ring is updated through the library's own progress setters, apart from the value and
     * unit labels, so ring and text change only when the caller updates each.
     */
    public final CircularProgressBar progressRing;

    public final MapToolbarBinding headerInclude;

    public final TextView titleText;

    public final ImageView iconImage;

    public final LinearLayout statsContainer;

    public final TextView valueText;

    public final TextView unitText;

    public final TextView minText;

    public final TextView maxText;

    public final TextView avgText;

    public final TextView footerText;

    public ProgressCardBinding(
            LinearLayout rootView,
            CircularProgressBar progressRing,
            MapToolbarBinding headerInclude,
            TextView titleText,
            ImageView iconImage,
            LinearLayout statsContainer,
            TextView valueText,
            TextView unitText,
            TextView minText,
            TextView maxText,
            TextView avgText,
            TextView footerText) {
        this.rootView = rootView;
        this.progressRing = progressRing;
        this.headerInclude = headerInclude;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.statsContainer = statsContainer;
        this.valueText = valueText;
        this.unitText = unitText;
        this.minText = minText;
        this.maxText = maxText;
        this.avgText = avgText;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
