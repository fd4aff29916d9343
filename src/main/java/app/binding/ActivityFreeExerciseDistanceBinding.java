/*
 * Holds the distance screen's views in final fields, set once by the constructor from views the
 * caller has already found; getRoot returns the scrolling root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Binding of activity_free_exercise_distance; FreeExerciseDistanceActivity.createBinding builds it. */
public final class ActivityFreeExerciseDistanceBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;
    @NonNull public final Button btnFinish;
    @NonNull public final TextView descriptionText;
    /**
     * The included map toolbar's own binding, through which its views are reached.
     */
    @NonNull public final MapToolbarBinding header;
    /**
     * Two separate NumberPicker widgets; this class sets no range or value on either of them.
     */
    @NonNull public final NumberPicker numberPicker;
    @NonNull public final NumberPicker numberPickerUnder;

    public ActivityFreeExerciseDistanceBinding(@NonNull ScrollView rootView, @NonNull Button btnFinish,
            @NonNull TextView descriptionText, @NonNull MapToolbarBinding header,
            @NonNull NumberPicker numberPicker, @NonNull NumberPicker numberPickerUnder) {
        this.rootView = rootView;
        this.btnFinish = btnFinish;
        this.descriptionText = descriptionText;
        this.header = header;
        this.numberPicker = numberPicker;
        this.numberPickerUnder = numberPickerUnder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
