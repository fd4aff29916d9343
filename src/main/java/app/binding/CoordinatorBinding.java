/*
 * Collects the views of a screen built on a CoordinatorLayout: a RelativeLayout content area, an
 * AppBarLayout, a nested ToolbarBinding and three RecyclerViews. Nothing here looks views up.
 * Whoever creates the binding passes each view, and the object keeps them in final fields for
 * screen code to read. getRoot returns the CoordinatorLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding class for layout containing coordinator with AppBar, toolbar and three RecyclerViews.
 */
public final class CoordinatorBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RecyclerView primaryList;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final RecyclerView tertiaryList;

    /**
     * Parameters follow field order, and the three RecyclerView arguments share a type, so
     * swapping primaryList, secondaryList or tertiaryList at a call site compiles without error
     * and only shows up at runtime.
     */
    public CoordinatorBinding(@NonNull final CoordinatorLayout rootView,
            @NonNull final RelativeLayout contentLayout,
            @NonNull final AppBarLayout appBar,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final RecyclerView primaryList,
            @NonNull final RecyclerView secondaryList,
            @NonNull final RecyclerView tertiaryList) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.primaryList = primaryList;
        this.secondaryList = secondaryList;
        this.tertiaryList = tertiaryList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
