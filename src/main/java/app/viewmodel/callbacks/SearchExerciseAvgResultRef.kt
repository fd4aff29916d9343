/*
 * Turns each ResBaseModel it receives into a getExerciseAvgResultJob coroutine on the view model's
 * scope.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import kotlinx.coroutines.launch

/** [SearchExerciseResultViewModel] 평균 결과 조회 이름 있는 람다 참조 */
class SearchExerciseAvgResultRef(
    private val viewModel: SearchExerciseResultViewModel
) : (ResBaseModel) -> Unit {

    override fun invoke(result: ResBaseModel) {
        // invoke returns without waiting; the job ends if viewModelScope is cancelled.
        viewModel.viewModelScope.launch { getExerciseAvgResultJob(result, viewModel) }
    }
}
