/*
 * Holds the "more" screen's views: a toolbar binding, an image and three text views, each stored
 * by the constructor exactly as given. No view is looked up here, so whatever builds it must find
 * each one under the LinearLayout root first; getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of fragment_exercise_more; ExerciseMoreFragment.inflateBinding builds it. */
public final class ExerciseMoreBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ToolbarBinding header;
    @NonNull public final ImageView imvMore;
    @NonNull public final TextView tvTitleContentBold;
    @NonNull public final TextView tvTitleContentRegular;
    @NonNull public final TextView tvTitleMore;

    /**
     * The three TextView parameters share a type, so their order (bold, regular, title) is checked
     * only by reading the call.
     */
    public ExerciseMoreBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding header,
            @NonNull ImageView imvMore, @NonNull TextView tvTitleContentBold,
            @NonNull TextView tvTitleContentRegular, @NonNull TextView tvTitleMore) {
        this.rootView = rootView;
        this.header = header;
        this.imvMore = imvMore;
        this.tvTitleContentBold = tvTitleContentBold;
        this.tvTitleContentRegular = tvTitleContentRegular;
        this.tvTitleMore = tvTitleMore;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
