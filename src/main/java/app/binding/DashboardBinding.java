/*
 * Holds references to every view of a dashboard layout rooted in a LinearLayout: eight
 * ConstraintLayout sections, a CircleImageView and an ImageView, a SwipeRefreshLayout and seven
 * TextViews. Values enter only through the constructor, which stores its nineteen arguments
 * unchanged in final fields, so the set of views is fixed for the life of the binding. Screen code
 * reads the fields directly, and getRoot returns the LinearLayout for attaching to a parent or
 * window.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DashboardBinding implements ViewBinding {
    /**
     * The same object getRoot returns, and the only field typed as LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout listLayout;

    @NonNull
    public final ConstraintLayout profileLayout;

    @NonNull
    public final ConstraintLayout statusLayout;

    @NonNull
    public final ConstraintLayout chartLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Typed as the third-party CircleImageView rather than ImageView, so callers can use that
     * class's own methods without a cast. logoImage below is a plain ImageView.
     */
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView logoImage;

    /**
     * Comes from the AndroidX swiperefreshlayout library, which reports pull gestures through a
     * listener set on it and keeps showing its spinner until its refreshing state is cleared.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * The seven fields from here down are all plain TextView and differ only by name.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView unitText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView dateText;

    /**
     * Arguments must follow declaration order. Eight consecutive ConstraintLayout parameters and
     * seven consecutive TextView parameters share types, so a swapped pair compiles cleanly and
     * only appears as content in the wrong place at runtime.
     */
    public DashboardBinding(@NonNull final LinearLayout rootView,
            @NonNull final ConstraintLayout topLayout,
            @NonNull final ConstraintLayout listLayout,
            @NonNull final ConstraintLayout profileLayout,
            @NonNull final ConstraintLayout statusLayout,
            @NonNull final ConstraintLayout chartLayout,
            @NonNull final ConstraintLayout footerLayout,
            @NonNull final ConstraintLayout detailLayout,
            @NonNull final ConstraintLayout contentLayout,
            @NonNull final CircleImageView avatarImage,
            @NonNull final ImageView logoImage,
            @NonNull final SwipeRefreshLayout refreshLayout,
            @NonNull final TextView titleText,
            @NonNull final TextView subtitleText,
            @NonNull final TextView valueText,
            @NonNull final TextView unitText,
            @NonNull final TextView labelText,
            @NonNull final TextView timeText,
            @NonNull final TextView dateText) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.listLayout = listLayout;
        this.profileLayout = profileLayout;
        this.statusLayout = statusLayout;
        this.chartLayout = chartLayout;
        this.footerLayout = footerLayout;
        this.detailLayout = detailLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.logoImage = logoImage;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
        this.timeText = timeText;
        this.dateText = dateText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
