package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel

/** Success branch of the LT-result request (getUserSpeed): the answer goes to chartResultView. */
class SearchExerciseLtResultHandler(private val viewModel: SearchExerciseResultViewModel) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        viewModel.chartResultView.postValue(result as ResBaseModel?)
    }
}
