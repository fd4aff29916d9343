/*
 * Coroutine body that stores the view model's current intensity state as the saved intensity
 * baseline through AppPreferences.saveIntensityBaseline, then completes with Unit. invoke gets a
 * fresh instance from create, bound to the same view model, and runs that instance's body at once.
 * The body never suspends, so the save finishes inside the invoke call.
 */
package app.viewmodel.callbacks;

import com.google.gson.Gson;
import com.norvalia.repace.viewModel.ExerciseTestViewModel;

import database.AppPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseTestViewModel$completeIntensityBaseline$2", f = "ExerciseTestViewModel.kt", l = {}, m = "invokeSuspend")
public final class CompleteIntensityBaselineJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final ExerciseTestViewModel viewModel;

    public CompleteIntensityBaselineJob(ExerciseTestViewModel exerciseTestViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = exerciseTestViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call returns a new job for the same view model; the receiver argument is not used.
        return (Continuation<Unit>) (Continuation) new CompleteIntensityBaselineJob(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        return ((CompleteIntensityBaselineJob) (Object) create((Object) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Gson gson = AppPreferences.gson;
        // The state is read when the body runs, not when the job is built, so the value current at
        // that moment is the one saved.
        AppPreferences.saveIntensityBaseline(this.viewModel.getIntensityState().getValue());
        return Unit.INSTANCE;
    }
}
