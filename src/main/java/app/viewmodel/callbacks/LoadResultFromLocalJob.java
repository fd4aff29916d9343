/*
 * Holds the state of the suspend function CalendarExerciseViewModel.loadCalendarData across
 * suspension. result keeps the value delivered on resume, label records the step reached, and
 * savedViewModel gives room for a view model reference. Each resume stores the value and calls
 * loadCalendarData again, passing this object as its continuation.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.CalendarExerciseViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.norvalia.repace.viewModel.CalendarExerciseViewModel", f = "CalendarExerciseViewModel.kt", l = {75}, m = "loadResultFromLocal")
public final class LoadResultFromLocalJob extends ContinuationImpl {
    public CalendarExerciseViewModel savedViewModel;
    public Object result;
    public int label;
    public final CalendarExerciseViewModel model;

    public LoadResultFromLocalJob(CalendarExerciseViewModel calendarExerciseViewModel, Continuation continuation) {
        super(continuation);
        this.model = calendarExerciseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells the suspend function it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return CalendarExerciseViewModel.loadCalendarData(this.model, null, this);
    }
}
