/*
 * Keeps the calendar screen's views in fields once they are found, so screen code can drive the
 * month calendar, the arrows and the Next button through them. The constructor only stores its
 * eight arguments, and the root is kept private and reached through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;

/**
 * View binding of fragment_exercise_calendar: the prescribed-exercise month calendar, its header,
 * month arrows, legend and Next button. ExerciseCalendarFragment looks the views up and builds it.
 */
public final class ExerciseCalendarBinding implements ViewBinding {
    /**
     * Unlike the other fields, rootView is private, so getRoot is the only way for code outside
     * the class to reach the root.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnExerciseNext;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final LinearLayout exerciseCalendarDescription;

    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final TextView monthYearText;

    @NonNull
    public final ImageView nextMonthImage;

    @NonNull
    public final ImageView previousMonthImage;

    public ExerciseCalendarBinding(@NonNull final LinearLayout rootView, @NonNull final Button btnExerciseNext,
            @NonNull final CalendarView calendarView, @NonNull final LinearLayout exerciseCalendarDescription,
            @NonNull final ToolbarBinding header, @NonNull final TextView monthYearText,
            @NonNull final ImageView nextMonthImage, @NonNull final ImageView previousMonthImage) {
        this.rootView = rootView;
        this.btnExerciseNext = btnExerciseNext;
        this.calendarView = calendarView;
        this.exerciseCalendarDescription = exerciseCalendarDescription;
        this.header = header;
        this.monthYearText = monthYearText;
        this.nextMonthImage = nextMonthImage;
        this.previousMonthImage = previousMonthImage;
    }

    /**
     * The return type is narrowed from View to LinearLayout, which Java allows for an override, so
     * callers get the root with LinearLayout methods and no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
