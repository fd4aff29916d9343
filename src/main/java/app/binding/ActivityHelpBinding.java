/*
 * Holds the help screen's views in final fields filled once by the constructor, which stores the
 * views it is given without looking any up or checking for null; getRoot hands back the outer
 * LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of activity_help: the header, the FAQ list and the support mail address with its send
 * button.
 */
public final class ActivityHelpBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The included toolbar's binding, not a view; its own fields reach the toolbar's views.
     */
    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final RecyclerView rvFaq;

    /**
     * tvEmailSupport and btnSendEmail are only held here; this class sets no text or listener on
     * them.
     */
    @NonNull
    public final TextView tvEmailSupport;

    @NonNull
    public final Button btnSendEmail;

    public ActivityHelpBinding(@NonNull final LinearLayout rootView,
            @NonNull final ToolbarBinding header,
            @NonNull final RecyclerView rvFaq,
            @NonNull final TextView tvEmailSupport,
            @NonNull final Button btnSendEmail) {
        this.rootView = rootView;
        this.header = header;
        this.rvFaq = rvFaq;
        this.tvEmailSupport = tvEmailSupport;
        this.btnSendEmail = btnSendEmail;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
