/*
 * Consumes emitted lists of TestLocationEntry for the exercise test view model. Each list starts
 * updateSpeedAndDistanceJob on the view model's scope. When the list holds any entries, its last
 * entry is also published as a LocationModel event on locationFlow.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.LocationModel;
import com.norvalia.repace.viewModel.ExerciseTestViewModel;

import app.exresult.entity.TestLocationEntry;
import event.Event;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class LocationListCollector<T> implements FlowCollector {
    public final ExerciseTestViewModel viewModel;

    public LocationListCollector(ExerciseTestViewModel exerciseTestViewModel, int variant) {
        this.viewModel = exerciseTestViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // An emission that is not a List fails this cast with ClassCastException.
        List it = (List) obj;
        ExerciseTestViewModel exerciseTestViewModel = this.viewModel;
        // Handles each emitted list in a coroutine on the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(exerciseTestViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> UpdateSpeedAndDistanceJobKt.updateSpeedAndDistanceJob(it, exerciseTestViewModel, (Continuation) cont));
        // An empty list still starts the update job but publishes no location, since last() throws
        // on an empty list.
        if (!it.isEmpty()) {
            TestLocationEntry entry = (TestLocationEntry) kotlin.collections.CollectionsKt.last(it);
            // Only the newest entry is published; its latitude, longitude and time are boxed for
            // the LocationModel constructor.
            exerciseTestViewModel.getLocationFlow().setValue(new Event<>(new LocationModel(Boxing.boxDouble(entry.getLatitude()), Boxing.boxDouble(entry.getLongitude()), Boxing.boxLong(entry.getTime()))));
        }
        return Unit.INSTANCE;
    }
}
