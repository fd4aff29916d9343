/*
 * Holds the views of a settings layout: four buttons, three cards, three icons, three seek bars
 * with three labels inside a slider container, a footer and the toolbar include. The constructor
 * stores every reference unchanged and getRoot returns the outer LinearLayout, so the binding
 * carries no logic.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class SettingsBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final Button firstButton;

    public final Button secondButton;

    public final Button thirdButton;

    public final Button fourthButton;

    public final CardView firstCard;

    public final CardView secondCard;

    public final CardView thirdCard;

    public final ToolbarBinding headerInclude;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final LinearLayout sliderContainer;

    /**
     * A SeekBar's progress is an int from its min, 0 by default, to its max, 100 by default; a
     * listener set through setOnSeekBarChangeListener gets a fromUser flag that tells user drags
     * apart from setProgress calls.
     */
    public final SeekBar firstSeekBar;

    public final SeekBar secondSeekBar;

    public final SeekBar thirdSeekBar;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView footerText;

    /**
     * Twenty arguments, many sharing a type (four Button, three CardView, three ImageView, three
     * SeekBar, four TextView), so swapping two of a kind compiles; the order must match what the
     * caller passes.
     */
    public SettingsBinding(
            LinearLayout rootView,
            Button firstButton,
            Button secondButton,
            Button thirdButton,
            Button fourthButton,
            CardView firstCard,
            CardView secondCard,
            CardView thirdCard,
            ToolbarBinding headerInclude,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            LinearLayout sliderContainer,
            SeekBar firstSeekBar,
            SeekBar secondSeekBar,
            SeekBar thirdSeekBar,
            TextView firstLabel,
            TextView secondLabel,
            TextView thirdLabel,
            TextView footerText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.thirdCard = thirdCard;
        this.headerInclude = headerInclude;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.sliderContainer = sliderContainer;
        this.firstSeekBar = firstSeekBar;
        this.secondSeekBar = secondSeekBar;
        this.thirdSeekBar = thirdSeekBar;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.footerText = footerText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
