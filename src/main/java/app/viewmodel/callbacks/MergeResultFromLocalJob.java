/*
 * Holds the state of the suspend function CalendarExerciseViewModel.mergeExercises across
 * suspension. lastResult keeps the value delivered on resume and label records the step reached,
 * while savedViewModel and results give room for a view model reference and a list. Each resume
 * stores the value and calls mergeExercises again, passing this object as its continuation.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.CalendarExerciseViewModel;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.norvalia.repace.viewModel.CalendarExerciseViewModel", f = "CalendarExerciseViewModel.kt", l = {59}, m = "mergeResultFromLocal")
public final class MergeResultFromLocalJob extends ContinuationImpl {
    public CalendarExerciseViewModel savedViewModel;
    public List results;
    public Object lastResult;
    public int label;
    public final CalendarExerciseViewModel model;

    public MergeResultFromLocalJob(CalendarExerciseViewModel calendarExerciseViewModel, Continuation continuation) {
        super(continuation);
        this.model = calendarExerciseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        // The sign bit tells the suspend function it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return CalendarExerciseViewModel.mergeExercises(this.model, null, null, this);
    }
}
