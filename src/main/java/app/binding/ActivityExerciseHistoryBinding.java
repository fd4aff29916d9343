/*
 * Keeps the history screen's views in final fields that the constructor fills once from views the
 * caller has found, so code reaches them by name; the root stays private and is reached only
 * through getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.kizitonwose.calendarview.CalendarView;

/**
 * View binding of activity_exercise_history: the month calendar, its header and arrows, and the
 * chosen day's result list. ExerciseHistoryActivity looks the views up and builds it.
 */
public final class ActivityExerciseHistoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CalendarView calendarView;

    /**
     * The binding of the included toolbar layout, not a view itself.
     */
    @NonNull
    public final ToolbarBinding header;

    @NonNull
    public final LinearLayout llDetailHistory;

    @NonNull
    public final TextView llDetailHistoryNoData;

    @NonNull
    public final TextView monthYearText;

    @NonNull
    public final ImageView nextMonthImage;

    @NonNull
    public final ImageView previousMonthImage;

    @NonNull
    public final RecyclerView rcvDetailHistory;

    @NonNull
    public final TextView tvDetailHistory;

    /**
     * Stores its arguments as they are; no lookup or null check happens here, so each must already
     * be the matching view of the inflated layout.
     */
    public ActivityExerciseHistoryBinding(@NonNull final LinearLayout rootView,
            @NonNull final CalendarView calendarView, @NonNull final ToolbarBinding header,
            @NonNull final LinearLayout llDetailHistory, @NonNull final TextView llDetailHistoryNoData,
            @NonNull final TextView monthYearText, @NonNull final ImageView nextMonthImage,
            @NonNull final ImageView previousMonthImage, @NonNull final RecyclerView rcvDetailHistory,
            @NonNull final TextView tvDetailHistory) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.header = header;
        this.llDetailHistory = llDetailHistory;
        this.llDetailHistoryNoData = llDetailHistoryNoData;
        this.monthYearText = monthYearText;
        this.nextMonthImage = nextMonthImage;
        this.previousMonthImage = previousMonthImage;
        this.rcvDetailHistory = rcvDetailHistory;
        this.tvDetailHistory = tvDetailHistory;
    }

    /** The title above the day's results: the chosen date. */
    @NonNull
    public TextView getTvSelectedDate() {
        // Returns the same view as the public tvDetailHistory field, so text set through either
        // name shows in one place.
        return tvDetailHistory;
    }

    /**
     * Declared as LinearLayout, narrower than the View the interface asks for, so callers get the
     * root's layout type without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
