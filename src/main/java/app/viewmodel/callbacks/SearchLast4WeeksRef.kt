/*
 * Success callback that launches LastFourWeeksResultJob on the response in viewModelScope, so
 * invoke returns without waiting and the job is cancelled if the view model is cleared.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import kotlinx.coroutines.launch

internal class SearchLast4WeeksRef(private val viewModel: SearchExerciseResultViewModel) :
    Function1<ResBaseModel, Unit> {
    override fun invoke(p1: ResBaseModel) {
        viewModel.viewModelScope.launch { LastFourWeeksResultJob(p1, viewModel)() }
    }
}
