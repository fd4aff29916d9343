/*
 * Gives typed access to the views of a drawer-based screen: a list, an avatar, six icons, two
 * panels, a tab strip with a ViewPager2, and several text labels. The constructor assigns each
 * argument to the matching final field and does nothing else, so a null argument stays null in its
 * field. getRoot returns the DrawerLayout passed first, which a screen uses as its content view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DrawerScreenBinding implements ViewBinding {
    /**
     * Root of the tree; the object getRoot returns.
     */
    public final DrawerLayout rootView;

    public final RecyclerView recyclerView;

    public final CircleImageView avatarImage;

    /**
     * A second DrawerLayout reference stored apart from rootView; both are kept as passed, so
     * whether they are the same object depends on the caller that builds this binding.
     */
    public final DrawerLayout rootDrawer;

    /**
     * Typed AppCompatImageView rather than plain ImageView, so AppCompat tint attributes and
     * methods apply to it.
     */
    public final AppCompatImageView menuIcon;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public final ImageView sixthIcon;

    public final LinearLayout firstPanel;

    public final LinearLayout secondPanel;

    public final ConstraintLayout contentContainer;

    /**
     * The tab strip and the pager are stored separately; nothing here links tab selection to
     * pages, so the holder of this binding has to connect them.
     */
    public final TabLayout tabLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView captionText;

    public final TextView badgeText;

    public final TextView footerText;

    public final ViewPager2 pager;

    public DrawerScreenBinding(
            DrawerLayout rootView,
            RecyclerView recyclerView,
            CircleImageView avatarImage,
            DrawerLayout rootDrawer,
            AppCompatImageView menuIcon,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            ImageView fourthIcon,
            ImageView fifthIcon,
            ImageView sixthIcon,
            LinearLayout firstPanel,
            LinearLayout secondPanel,
            ConstraintLayout contentContainer,
            TabLayout tabLayout,
            TextView titleText,
            TextView subtitleText,
            TextView captionText,
            TextView badgeText,
            TextView footerText,
            ViewPager2 pager) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.avatarImage = avatarImage;
        this.rootDrawer = rootDrawer;
        this.menuIcon = menuIcon;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.contentContainer = contentContainer;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.badgeText = badgeText;
        this.footerText = footerText;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
