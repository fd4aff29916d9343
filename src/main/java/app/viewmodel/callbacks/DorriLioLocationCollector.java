package app.viewmodel.callbacks;

import com.norvalia.repace.viewModel.DorriLioViewModel;

import helpers.AppHelpers;
import app.packageinfo.ViewModelScopes;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects lists from a flow and hands each one to an DorriLioLocationJob on the LT test view model.
 */
public final class DorriLioLocationCollector<T> implements FlowCollector {
    public final DorriLioViewModel viewModel;

    public DorriLioLocationCollector(DorriLioViewModel dorriLioViewModel) {
        this.viewModel = dorriLioViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value must be a List, or this cast throws.
        List it = (List) obj;
        DorriLioViewModel dorriLioViewModel = this.viewModel;
        // Handles each emitted list in a coroutine on the view model's scope.
        AppHelpers.launch(ViewModelScopes.getViewModelScope(dorriLioViewModel), null, new DorriLioLocationJob(it, dorriLioViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
