/*
 * Holds the home screen's greeting text and its swipe-to-refresh container; the constructor stores
 * what it gets, and getRoot returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_home: a greeting under a SwipeRefreshLayout root, which is also
 * swipeContainer.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout rootView;

    /**
     * swipeContainer is a separate field of the same SwipeRefreshLayout type as rootView; refresh
     * calls such as setOnRefreshListener and setRefreshing act on whichever object the chosen
     * field holds.
     */
    @NonNull
    public final SwipeRefreshLayout swipeContainer;

    @NonNull
    public final TextView tvHomeGreeting;

    public FragmentHomeBinding(@NonNull final SwipeRefreshLayout rootView,
            @NonNull final SwipeRefreshLayout swipeContainer,
            @NonNull final TextView tvHomeGreeting) {
        this.rootView = rootView;
        this.swipeContainer = swipeContainer;
        this.tvHomeGreeting = tvHomeGreeting;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
