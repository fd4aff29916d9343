/*
 * Base of the data binding for the exercise statistics screen: final fields for a bar chart, a
 * progress ring, check boxes, filter, sort and action buttons, text labels and the toolbar
 * include, a viewModel slot, and a static inflate that builds the implementation class. A screen
 * calls inflate and then bindViewModel; the getters at the end expose some fields under the names
 * that screen uses.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.norvalia.repace.R;
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel;

public abstract class SearchResultBinding extends ViewDataBinding {
    /**
     * Assigned in the static block, so it is not a compile-time constant and is read at run time
     * rather than inlined.
     */
    public static final int DEFAULT_INDEX;

    /**
     * Public and mutable; assigning it directly skips whatever the implementation's bindViewModel
     * does.
     */
    public SearchExerciseResultViewModel viewModel;

    public final AppCompatCheckBox favoriteCheck;

    public final LinearLayoutCompat filterContainer;

    public final TextView titleText;

    public final Button searchButton;

    public final TextView countText;

    public final Button applyButton;

    public final Button clearButton;

    public final ToolbarBinding headerInclude;

    public final AppCompatCheckBox filterCheck;

    public final ImageButton backButton;

    public final Button sortButton;

    public final ImageButton filterButton;

    public final BarChart barChart;

    public final Button exportButton;

    public final CircularProgressBar progressRing;

    public final TextView emptyText;

    public final TextView errorText;

    public final Button retryButton;

    public final TextView footerText;

    static {
        DEFAULT_INDEX = 0;
    }

    public SearchResultBinding(final Object _bindingComponent, final View _root,
            final AppCompatCheckBox favoriteCheck, final LinearLayoutCompat filterContainer,
            final TextView titleText, final Button searchButton, final TextView countText,
            final Button applyButton, final Button clearButton, final ToolbarBinding headerInclude,
            final AppCompatCheckBox filterCheck, final ImageButton backButton, final Button sortButton,
            final ImageButton filterButton, final BarChart barChart, final Button exportButton,
            final CircularProgressBar progressRing, final TextView emptyText,
            final TextView errorText, final Button retryButton, final TextView footerText) {
        // Reserves 1 observable slot in ViewDataBinding for change notifications.
        super(_bindingComponent, _root, 1);
        this.favoriteCheck = favoriteCheck;
        this.filterContainer = filterContainer;
        this.titleText = titleText;
        this.searchButton = searchButton;
        this.countText = countText;
        this.applyButton = applyButton;
        this.clearButton = clearButton;
        this.headerInclude = headerInclude;
        this.filterCheck = filterCheck;
        this.backButton = backButton;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.barChart = barChart;
        this.exportButton = exportButton;
        this.progressRing = progressRing;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.retryButton = retryButton;
        this.footerText = footerText;
    }

    /**
     * Named bindViewModel rather than setViewModel as in the other data-binding bases here, so
     * callers written against one base do not carry over unchanged.
     */
    public abstract void bindViewModel(final SearchExerciseResultViewModel viewModel);

    /** Inflates activity_exercise_statistic and binds its views. */
    public static SearchResultBinding inflate(LayoutInflater inflater) {
        // Null component and null parent: the root comes back unattached, with its layout_
        // attributes not resolved, so the caller must attach it, for example with setContentView.
        return new SearchExerciseResultBinding(null, inflater.inflate(R.layout.activity_exercise_statistic, null, false));
    }

    // The names the screen and the binding implementation use for these views.
    public BarChart getResultChart() { return barChart; }

    /**
     * Twelve fields have no getter: favoriteCheck, titleText, searchButton, applyButton,
     * clearButton, headerInclude, filterCheck, backButton, sortButton, filterButton, exportButton
     * and retryButton.
     */
    public LinearLayoutCompat getDataButtonLayout() { return filterContainer; }

    public CircularProgressBar getScoreProgressBar() { return progressRing; }

    /**
     * The score is shown in the view held as emptyText, so code that hides emptyText by field name
     * hides the score too.
     */
    public TextView getScoreText() { return emptyText; }

    public TextView getDistanceText() { return countText; }

    public TextView getTimeText() { return footerText; }

    /**
     * Returns errorText, so session text and anything written through errorText share one view.
     */
    public TextView getSessionText() { return errorText; }
}
