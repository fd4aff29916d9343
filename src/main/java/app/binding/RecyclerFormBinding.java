/*
 * Holds the views of a list-heavy form rooted in a LinearLayout. Alongside the root there are a
 * back button, a title, a nested ToolbarBinding, five LinearLayout sections, four RecyclerViews, a
 * search EditText and two further TextViews. The constructor receives all sixteen references and
 * keeps them in final fields, and getRoot returns the root LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A Button, separate from the ImageView back button held by the nested ToolbarBinding.
     */
    @NonNull
    public final Button backButton;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Its fields are reached as toolbar.backButton and toolbar.titleText, distinct from this
     * class's own backButton and titleText fields.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final LinearLayout sortLayout;

    @NonNull
    public final LinearLayout actionLayout;

    /**
     * RecyclerView lays out no rows until a layout manager and an adapter are set on it. That
     * applies to each of the four lists separately.
     */
    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final RecyclerView historyList;

    @NonNull
    public final RecyclerView deviceList;

    @NonNull
    public final RecyclerView sessionList;

    @NonNull
    public final LinearLayout searchLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final TextView countText;

    /**
     * Takes sixteen positional arguments with repeated types, such as five LinearLayouts and four
     * RecyclerViews. The order must match the field order for each field to receive the intended
     * view.
     */
    public RecyclerFormBinding(@NonNull final LinearLayout rootView,
            @NonNull final Button backButton,
            @NonNull final LinearLayout headerLayout,
            @NonNull final TextView titleText,
            @NonNull final ToolbarBinding toolbar,
            @NonNull final LinearLayout filterLayout,
            @NonNull final LinearLayout sortLayout,
            @NonNull final LinearLayout actionLayout,
            @NonNull final RecyclerView listView,
            @NonNull final RecyclerView historyList,
            @NonNull final RecyclerView deviceList,
            @NonNull final RecyclerView sessionList,
            @NonNull final LinearLayout searchLayout,
            @NonNull final EditText searchInput,
            @NonNull final TextView emptyText,
            @NonNull final TextView countText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.filterLayout = filterLayout;
        this.sortLayout = sortLayout;
        this.actionLayout = actionLayout;
        this.listView = listView;
        this.historyList = historyList;
        this.deviceList = deviceList;
        this.sessionList = sessionList;
        this.searchLayout = searchLayout;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.countText = countText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
