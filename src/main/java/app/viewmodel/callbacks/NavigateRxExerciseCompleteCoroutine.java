/*
 * Coroutine body started from ExerciseTestViewModel that posts COMPLETE_TEST to navigationEvent
 * and completes with Unit without suspending. create and invoke produce a fresh instance bound to
 * the same view model for every start, so no instance is run twice.
 */
package app.viewmodel.callbacks;

import app.util.LiveDataExtensions;
import app.state.ExerciseTestStep;
import com.norvalia.repace.viewModel.ExerciseTestViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseTestViewModel$navigateRxExerciseComplete$1", f = "ExerciseTestViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateRxExerciseCompleteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExerciseTestViewModel viewModel;

    public NavigateRxExerciseCompleteCoroutine(ExerciseTestViewModel exerciseTestViewModel, Continuation<? super NavigateRxExerciseCompleteCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = exerciseTestViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NavigateRxExerciseCompleteCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((NavigateRxExerciseCompleteCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LiveDataExtensions.postEvent(this.viewModel.navigationEvent, ExerciseTestStep.COMPLETE_TEST);
        return Unit.INSTANCE;
    }
}
