package app.exercise.ui;

import android.widget.PopupWindow;

import com.norvalia.repace.features.exercise.ExerciseStatisticActivity;

import java.text.SimpleDateFormat;

/**
 * Stateless dismiss listener; every instance behaves the same.
 */
public final class ExerciseStatisticDismissListener implements PopupWindow.OnDismissListener {

    @Override
    public final void onDismiss() {
        // Only reads the activity's shared date format; dismissing does nothing else.
        SimpleDateFormat dateFormat = ExerciseStatisticActivity.Companion.getMONTH_DAY_FORMAT();
    }
}
