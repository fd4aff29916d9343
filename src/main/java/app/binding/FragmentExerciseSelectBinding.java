/*
 * Inflates the intensity choice layout, finds its nine required views and hands them to the
 * private constructor. inflate checks each id in a fixed order and throws at the first missing
 * one, so every array slot the constructor reads is non-null; the constructor then casts each slot
 * to its field's type and passes the header view to ToolbarBinding.bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvalia.repace.R;

/** Binding of fragment_exercise_select, the Rx intensity choice (ExerciseSelectFragment). */
public final class FragmentExerciseSelectBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ToolbarBinding header;
    @NonNull public final LinearLayout exerciseList;
    @NonNull public final FrameLayout lowFrame;
    @NonNull public final TextView btnMoreExerciseLow;
    @NonNull public final FrameLayout chartFrame;
    @NonNull public final ImageView iconLeft;
    @NonNull public final TextView tvTitleHigh;
    @NonNull public final TextView tvContentHigh;
    @NonNull public final TextView btnMoreExerciseHigh;

    /**
     * The views array is positional: slot i must hold the view for ids[i] in inflate, so adding or
     * reordering a view means changing both places.
     */
    private FragmentExerciseSelectBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.header = ToolbarBinding.bind(views[0]);
        this.exerciseList = (LinearLayout) views[1];
        this.lowFrame = (FrameLayout) views[2];
        this.btnMoreExerciseLow = (TextView) views[3];
        this.chartFrame = (FrameLayout) views[4];
        this.iconLeft = (ImageView) views[5];
        this.tvTitleHigh = (TextView) views[6];
        this.tvContentHigh = (TextView) views[7];
        this.btnMoreExerciseHigh = (TextView) views[8];
    }

    @NonNull
    public static FragmentExerciseSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_exercise_select, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Order matters: index 0 is header, 5 is iconLeft and 8 is btnMoreExerciseHigh, matching
        // the constructor's views[...] reads.
        int[] ids = {R.id.header, R.id.exerciseList, R.id.lowFrame, R.id.btnMoreExerciseLow, R.id.chartFrame,
                R.id.iconLeft, R.id.tvTitleHigh, R.id.tvContentHigh, R.id.btnMoreExerciseHigh};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Example: if the layout lacks tvTitleHigh, the loop stops at i = 6 and throws with
            // that id's resource name, before any binding exists.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // Casting root to LinearLayout throws ClassCastException if the layout's top view is of
        // another type.
        return new FragmentExerciseSelectBinding((LinearLayout) root, views);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
