/*
 * Base of the data binding for a result-example dialog: final fields for its button, labels, icon
 * and three ConstraintLayout sections, a viewModel slot typed as the dialog class itself, and a
 * static inflate that builds the implementation class. getHandler and setHandler expose that slot
 * under the name the dialog uses, so the dialog binds itself as the layout's variable.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.exercise.ui.ResultExampleDialog;
import com.norvalia.repace.R;

public abstract class ExerciseSummaryBinding extends ViewDataBinding {
    /**
     * Assigned in the static block, so it is not a compile-time constant and is read at run time
     * rather than inlined.
     */
    public static final int DEFAULT_INDEX;
    public ResultExampleDialog viewModel;
    public final AppCompatButton actionButton;
    public final TextView titleText;
    public final ConstraintLayout headerContainer;
    public final TextView valueText;
    public final TextView labelText;
    public final ConstraintLayout detailContainer;
    public final ImageView statusIcon;
    public final TextView hintText;
    public final ConstraintLayout footerContainer;
    public final TextView footnoteText;

    static {
        DEFAULT_INDEX = 0;
    }

    public ExerciseSummaryBinding(Object _bindingComponent, View _root, AppCompatButton actionButton,
            TextView titleText, ConstraintLayout headerContainer, TextView valueText, TextView labelText,
            ConstraintLayout detailContainer, ImageView statusIcon, TextView hintText,
            ConstraintLayout footerContainer, TextView footnoteText) {
        // Reserves 1 observable slot in ViewDataBinding for change notifications.
        super(_bindingComponent, _root, 1);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.headerContainer = headerContainer;
        this.valueText = valueText;
        this.labelText = labelText;
        this.detailContainer = detailContainer;
        this.statusIcon = statusIcon;
        this.hintText = hintText;
        this.footerContainer = footerContainer;
        this.footnoteText = footnoteText;
    }

    public abstract void setViewModel(ResultExampleDialog viewModel);

    /** Inflates layout_result_example_dialog and binds its views. */
    public static ExerciseSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent and attach flag are passed through; with attachToParent true,
        // LayoutInflater.inflate returns parent itself rather than the layout's root, and that is
        // what reaches the constructor as the root view.
        return new binding.LayoutResultExampleDialogBinding(null, inflater.inflate(R.layout.layout_result_example_dialog, parent, attachToParent));
    }

    /** The layout's variable under the name the dialog sets: the dialog itself. */
    public ResultExampleDialog getHandler() {
        // Reads the field directly, so it returns null until something has assigned viewModel.
        return viewModel;
    }

    public void setHandler(ResultExampleDialog handler) {
        // Goes through the abstract setViewModel instead of assigning the field, so whatever the
        // implementation does there also runs.
        setViewModel(handler);
    }
}
