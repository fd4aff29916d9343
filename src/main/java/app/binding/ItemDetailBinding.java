/*
 * Typed holder for an item detail layout: an action button, an info ConstraintLayout, icon and
 * badge images, left, right and bottom panels, a title and a divider. It computes nothing; the
 * constructor copies each argument into a final field and getRoot returns the outer LinearLayout,
 * so a change to the layout means changing the field list and constructor together.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemDetailBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final Button actionButton;

    public final ConstraintLayout infoContainer;

    public final ImageView iconImage;

    public final LinearLayout leftPanel;

    public final ImageView badgeIcon;

    public final LinearLayout rightPanel;

    public final LinearLayout bottomPanel;

    public final TextView titleText;

    /**
     * Typed as plain View, so only View methods such as setVisibility are available without a
     * cast.
     */
    public final View dividerView;

    public ItemDetailBinding(
            LinearLayout rootView,
            Button actionButton,
            ConstraintLayout infoContainer,
            ImageView iconImage,
            LinearLayout leftPanel,
            ImageView badgeIcon,
            LinearLayout rightPanel,
            LinearLayout bottomPanel,
            TextView titleText,
            View dividerView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.infoContainer = infoContainer;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.badgeIcon = badgeIcon;
        this.rightPanel = rightPanel;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
