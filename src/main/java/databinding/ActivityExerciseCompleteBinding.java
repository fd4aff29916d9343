/*
 * Holds the views of the upload screen as final fields, set once by the constructor, which stores
 * what it is given and looks nothing up itself. Callers must pass views already found in the
 * inflated layout; getRoot returns the ScrollView that contains the rest.
 */
package databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.binding.ToolbarBinding;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

/** Binding of activity_exercise_complete, the result upload screen. */
public final class ActivityExerciseCompleteBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;
    @NonNull public final TextView descriptionText;
    /**
     * A nested binding over the included toolbar, not a view; its own fields reach the toolbar's
     * children.
     */
    @NonNull public final ToolbarBinding header;
    @NonNull public final TextView progressText;
    @NonNull public final CircularProgressBar progressBar;

    public ActivityExerciseCompleteBinding(@NonNull ScrollView rootView, @NonNull TextView descriptionText, @NonNull ToolbarBinding header, @NonNull TextView progressText, @NonNull CircularProgressBar progressBar) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.header = header;
        this.progressText = progressText;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
