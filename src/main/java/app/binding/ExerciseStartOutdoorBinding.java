/*
 * Stores the views of a running screen, three of which are nested bindings (header, measureLayout
 * and smo2LineChartLayout) whose children are reached one level down rather than through this
 * class. The constructor assigns its six arguments unchanged and getRoot returns the ScrollView
 * root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.databinding.Smo2LineChartLayoutBinding;
import com.norvalia.repace.common.customview.ExerciseTipsView;

/** Binding of fragment_rx_exercise_start_treadmill, the Rx treadmill running screen. */
public final class ExerciseStartOutdoorBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;
    @NonNull public final MapToolbarBinding header;
    @NonNull public final ImageView imvBtnStop;
    @NonNull public final MeasureToggleBinding measureLayout;
    @NonNull public final Smo2LineChartLayoutBinding smo2LineChartLayout;
    /**
     * tips is held as its own ExerciseTipsView type, so that class's methods are callable without
     * a cast.
     */
    @NonNull public final ExerciseTipsView tips;

    public ExerciseStartOutdoorBinding(@NonNull ScrollView rootView, @NonNull MapToolbarBinding header, @NonNull ImageView imvBtnStop, @NonNull MeasureToggleBinding measureLayout, @NonNull Smo2LineChartLayoutBinding smo2LineChartLayout, @NonNull ExerciseTipsView tips) {
        this.rootView = rootView;
        this.header = header;
        this.imvBtnStop = imvBtnStop;
        this.measureLayout = measureLayout;
        this.smo2LineChartLayout = smo2LineChartLayout;
        this.tips = tips;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
