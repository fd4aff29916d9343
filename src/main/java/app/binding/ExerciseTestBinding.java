/*
 * Gives an outdoor running screen typed access to its controls, a map, a chart, tips and nested
 * header and measure bindings, all stored by the constructor as passed. The header here is an
 * ExerciseHeaderBinding, not the MapToolbarBinding that ExerciseTimerBinding and
 * ExerciseStartOutdoorBinding use, so code shared with those bindings cannot treat header as one
 * type. getRoot returns the ScrollView root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import app.databinding.ExerciseHeaderBinding;
import app.databinding.Smo2LineChartLayoutBinding;
import com.mapbox.maps.MapView;
import com.norvalia.repace.common.customview.ExerciseTipsView;

/** Binding of fragment_free_exercise_start_outdoor, the free outdoor running screen. */
public final class ExerciseTestBinding implements ViewBinding {
    @NonNull public final ScrollView rootView;
    @NonNull public final ImageView btnPausePlay;
    @NonNull public final ExerciseHeaderBinding header;
    @NonNull public final ImageView imvBtnStop;
    /**
     * The MapView is stored as the Mapbox class itself, so its map API is reachable without
     * casting.
     */
    @NonNull public final MapView mapView;
    @NonNull public final MeasureToggleBinding measureLayout;
    @NonNull public final Smo2LineChartLayoutBinding smo2LineChartLayout;
    @NonNull public final ExerciseTipsView tips;

    public ExerciseTestBinding(@NonNull ScrollView rootView, @NonNull ImageView btnPausePlay, @NonNull ExerciseHeaderBinding header, @NonNull ImageView imvBtnStop, @NonNull MapView mapView, @NonNull MeasureToggleBinding measureLayout, @NonNull Smo2LineChartLayoutBinding smo2LineChartLayout, @NonNull ExerciseTipsView tips) {
        this.rootView = rootView;
        this.btnPausePlay = btnPausePlay;
        this.header = header;
        this.imvBtnStop = imvBtnStop;
        this.mapView = mapView;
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
