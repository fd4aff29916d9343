/*
 * Inflates the exercise tab's layout and finds its views itself, unlike bindings that receive
 * views ready-made. inflate creates the view tree, optionally adds it to a parent, and passes the
 * ScrollView root to the private constructor, which looks up each field by id under that root;
 * getRoot returns the same root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.norvalia.repace.R;

/** Binding of fragment_exercise, the exercise tab (ExerciseFragment). */
public final class ExerciseBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;
    @NonNull public final ImageView btnTreadmill;
    @NonNull public final ImageView btnOutdoor;
    @NonNull public final ImageView btnFreeExerciseTreadmill;
    @NonNull public final ImageView btnFreeExerciseOutdoor;
    @NonNull public final ImageView btnFreeCycling;
    @NonNull public final ImageView btnFreeMountain;
    @NonNull public final ImageView imvRxExerciseHistory;
    @NonNull public final ImageView imvFreeExerciseHistory;
    @NonNull public final LinearLayout llDorriLioNoData;
    @NonNull public final ConstraintLayout clRxExercise;
    @NonNull public final Button btnGoToDorriLio;

    /**
     * Private, so instances come only from inflate. Each findViewById searches the root's subtree
     * and the result is not checked, so a layout lacking one of these ids leaves that field null
     * despite its annotation.
     */
    private ExerciseBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        this.btnTreadmill = rootView.findViewById(R.id.btnTreadmill);
        this.btnOutdoor = rootView.findViewById(R.id.btnOutdoor);
        this.btnFreeExerciseTreadmill = rootView.findViewById(R.id.btnFreeExerciseTreadmill);
        this.btnFreeExerciseOutdoor = rootView.findViewById(R.id.btnFreeExerciseOutdoor);
        this.btnFreeCycling = rootView.findViewById(R.id.btnFreeCycling);
        this.btnFreeMountain = rootView.findViewById(R.id.btnFreeMountain);
        this.imvRxExerciseHistory = rootView.findViewById(R.id.imvRxExerciseHistory);
        this.imvFreeExerciseHistory = rootView.findViewById(R.id.imvFreeExerciseHistory);
        this.llDorriLioNoData = rootView.findViewById(R.id.llDorriLioNoData);
        this.clRxExercise = rootView.findViewById(R.id.clRxExercise);
        this.btnGoToDorriLio = rootView.findViewById(R.id.btnGoToDorriLio);
    }

    @NonNull
    public static ExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params for root
        // from the parent's type without adding it yet, leaving the attach decision to the next
        // lines.
        View root = inflater.inflate(R.layout.fragment_exercise, parent, false);
        // With attachToParent true but a null parent, nothing is attached and the binding is still
        // returned.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // The cast throws ClassCastException if the layout's top view is not a ScrollView.
        return new ExerciseBinding((ScrollView) root);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
