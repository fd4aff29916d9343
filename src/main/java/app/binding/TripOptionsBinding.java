/*
 * Holds the views of an options layout: three icons, four panels, three labels and the toolbar
 * include. Nothing is computed; the constructor stores references and getRoot returns the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TripOptionsBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final ToolbarBinding headerInclude;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final LinearLayout firstPanel;

    public final LinearLayout secondPanel;

    public final LinearLayout thirdPanel;

    /**
     * The fourth panel has no matching icon or label field, unlike the first three, so it is
     * reached only through this field.
     */
    public final LinearLayout fourthPanel;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    /**
     * Same-typed arguments come in runs of three and four, so a swap compiles; keep the order the
     * caller uses.
     */
    public TripOptionsBinding(
            LinearLayout rootView,
            ToolbarBinding headerInclude,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            LinearLayout firstPanel,
            LinearLayout secondPanel,
            LinearLayout thirdPanel,
            LinearLayout fourthPanel,
            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
