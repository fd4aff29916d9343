/*
 * Holds the state of the suspend function StatisticByViewModel.processStatistic across suspension.
 * result keeps the value delivered on resume, label records the step reached, and statistic gives
 * room for a ResStatisticModel. Each resume calls processStatistic again, passing this object as
 * its continuation.
 */
package app.viewmodel.callbacks;

import com.norvalia.repace.model.ResStatisticModel;
import com.norvalia.repace.viewModel.StatisticByViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.norvalia.repace.viewModel.StatisticByViewModel", f = "StatisticByViewModel.kt", l = {47, 51}, m = "getGetExerciseStatistic")
public final class GetExerciseStatisticJob extends ContinuationImpl {
    public ResStatisticModel statistic;
    public Object result;
    public int label;
    public final StatisticByViewModel viewModel;

    public GetExerciseStatisticJob(StatisticByViewModel statisticByViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = statisticByViewModel;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // The resumed value is stored first so that processStatistic can read it once it is
        // re-entered.
        this.result = obj;
        // The sign bit tells the suspend function it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return StatisticByViewModel.processStatistic(null, this.viewModel, this);
    }
}
