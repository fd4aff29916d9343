/*
 * Pairs a nested ToolbarBinding with one RecyclerView under a LinearLayout root. The constructor
 * stores the three references in final fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding class for layout containing toolbar and recycler view.
 */
public final class ToolbarRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final RecyclerView listView;

    /**
     * No lookups happen here, so the toolbar binding must already exist, built by
     * ToolbarBinding.bind or its constructor.
     */
    public ToolbarRecyclerBinding(@NonNull final LinearLayout rootView,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final RecyclerView listView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.listView = listView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
