/*
 * Coroutine body that prepares ExerciseTestViewModel for a run. In order, it sets exerciseType to
 * "rx_exercise", stores a MEASURE_REAL event in measureStateMutable, and posts ON_STAGE_START on
 * navigationEvent. Each start gets a fresh instance from create bound to the same view model, and
 * nothing suspends.
 */
package app.viewmodel.callbacks;

import event.Event;
import app.util.LiveDataExtensions;
import app.state.ExerciseTestStep;
import com.norvalia.repace.viewModel.base.MeasureState;
import com.norvalia.repace.viewModel.ExerciseTestViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseTestViewModel$prepareStartRxExciseTest$1", f = "ExerciseTestViewModel.kt", l = {}, m = "invokeSuspend")
public final class PrepareRxExerciseTestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExerciseTestViewModel viewModel;

    public PrepareRxExerciseTestCoroutine(ExerciseTestViewModel exerciseTestViewModel, Continuation<? super PrepareRxExerciseTestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = exerciseTestViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PrepareRxExerciseTestCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PrepareRxExerciseTestCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Outside the try, so a failure resume value propagates to the caller and is not caught
        // below.
        ResultKt.throwOnFailure(obj);
        try {
            ExerciseTestViewModel exerciseTestViewModel = this.viewModel;
            exerciseTestViewModel.exerciseType = "rx_exercise";
            exerciseTestViewModel.measureStateMutable.setValue(new Event<>(MeasureState.MEASURE_REAL));
            LiveDataExtensions.postEvent(this.viewModel.navigationEvent, ExerciseTestStep.ON_STAGE_START);
            return Unit.INSTANCE;
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
    }
}
