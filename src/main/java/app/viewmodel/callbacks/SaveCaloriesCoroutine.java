/*
 * Coroutine body that writes the view model's current calorie total and its tracker's calorie data
 * to AppPreferences without suspending. create and invoke give every start a fresh instance bound
 * to the same ExerciseTestViewModel.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.ExerciseTestViewModel;
import database.AppPreferences;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

@DebugMetadata(c = "com.norvalia.repace.viewModel.ExerciseTestViewModel$saveCalories$2", f = "ExerciseTestViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveCaloriesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ExerciseTestViewModel viewModel;

    public SaveCaloriesCoroutine(ExerciseTestViewModel exerciseTestViewModel, Continuation<? super SaveCaloriesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = exerciseTestViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveCaloriesCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((SaveCaloriesCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The flow's current value must be a non-null Number. intValue truncates it, so 152.9 is
        // saved as 152.
        AppPreferences.saveTotalCalories(((Number) this.viewModel.getTotalCaloriesFlow().getValue()).intValue());
        // The total is saved before the tracker data, so an exception in the first save skips the
        // second.
        AppPreferences.saveCalorieData(this.viewModel.getCalorieTracker().getCalorieData());
        return Unit.INSTANCE;
    }
}
