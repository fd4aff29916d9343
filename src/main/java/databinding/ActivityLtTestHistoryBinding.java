/*
 * Keeps the history screen's root LinearLayout, its toolbar binding and its list as final fields
 * set by the constructor; getRoot returns the root for the screen to show.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_lt_test_history, built by DorriLioHistoryActivity.createBinding (listView is rcvListHistory).
 */
public final class ActivityLtTestHistoryBinding implements ViewBinding {
    @NonNull public final android.widget.LinearLayout rootView;
    /**
     * A binding over the included toolbar rather than a view.
     */
    @NonNull public final app.binding.ToolbarBinding toolbar;
    @NonNull public final androidx.recyclerview.widget.RecyclerView listView;

    public ActivityLtTestHistoryBinding(@NonNull android.widget.LinearLayout rootView, @NonNull app.binding.ToolbarBinding toolbar, @NonNull androidx.recyclerview.widget.RecyclerView listView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.listView = listView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
