/*
 * Suspension frame for CalendarExerciseViewModel.fetchDateExResultLocal. Its public fields hold
 * that function's request, view model, day list, iterator and current day between suspensions. The
 * resume value lands in result.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.DayExerciseModel;
import com.norvalia.repace.model.RequestCalendarModel;
import com.norvalia.repace.viewModel.CalendarExerciseViewModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;

@DebugMetadata(c = "com.norvalia.repace.viewModel.CalendarExerciseViewModel", f = "CalendarExerciseViewModel.kt", l = { 84, 98, 99 }, m = "fetchDateExResultLocal")
public final class FetchDateExResultContinuation extends ContinuationImpl {
    public DayExerciseModel day;
    public List days;
    public Iterator iterator;
    public Object result;
    public int labelBits;
    public RequestCalendarModel  request;
    public CalendarExerciseViewModel viewModel;
    public final CalendarExerciseViewModel model;

    public FetchDateExResultContinuation(CalendarExerciseViewModel calendarExerciseViewModel, Continuation<? super FetchDateExResultContinuation> continuation) {
        super((Continuation) continuation);
        this.model = calendarExerciseViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return CalendarExerciseViewModel.fetchDateExResultLocal(this.model, null, this);
    }
}
