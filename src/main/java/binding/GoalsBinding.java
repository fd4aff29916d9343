/*
 * Gathers the goals screen's views: a CoordinatorLayout root, an app bar with the toolbar binding,
 * a content layout and three reward lists. The constructor only stores what the builder found, and
 * getRoot returns the root.
 */
package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

import app.binding.ToolbarBinding;

/**
 * Binding of activity_goals (built by GoalsActivity.inflateBinding): the app bar with the header,
 * the content block under it and the trophy, medal and badge lists.
 */
public final class GoalsBinding implements ViewBinding {
    @NonNull public final CoordinatorLayout rootView;
    @NonNull public final RelativeLayout contentLayout;
    /**
     * Scrolling behaviours between the app bar and the content apply only to direct children of
     * the CoordinatorLayout root.
     */
    @NonNull public final AppBarLayout appBar;
    @NonNull public final ToolbarBinding toolbar;
    /**
     * The three lists are separate RecyclerViews, and each needs its own adapter. The constructor
     * takes them as badge, medal, trophy.
     */
    @NonNull public final RecyclerView rcvBadge;
    @NonNull public final RecyclerView rcvMedal;
    @NonNull public final RecyclerView rcvTrophy;

    public GoalsBinding(@NonNull CoordinatorLayout rootView, @NonNull RelativeLayout contentLayout,
            @NonNull AppBarLayout appBar, @NonNull ToolbarBinding toolbar, @NonNull RecyclerView rcvBadge,
            @NonNull RecyclerView rcvMedal, @NonNull RecyclerView rcvTrophy) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.rcvBadge = rcvBadge;
        this.rcvMedal = rcvMedal;
        this.rcvTrophy = rcvTrophy;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
