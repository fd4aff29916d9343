package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Collects lists from a flow and hands each one to an DorriLioLocationJob on the LT test view model.
 */
public final class DorriLioLocationCollector implements FlowCollector<List<?>> {
    public final DorriLioViewModel viewModel;

    public DorriLioLocationCollector(DorriLioViewModel dorriLioViewModel) {
        this.viewModel = dorriLioViewModel;
    }

    @Override
    public final Object emit(List<?> obj, Continuation<? super Unit> continuation) {
        // Every emitted value must be a List, or this cast throws.
        List it = (List) obj;
        DorriLioViewModel dorriLioViewModel = this.viewModel;
        // Handles each emitted list in a coroutine on the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(dorriLioViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DorriLioLocationJob(it, dorriLioViewModel, null));
        return Unit.INSTANCE;
    }
}
