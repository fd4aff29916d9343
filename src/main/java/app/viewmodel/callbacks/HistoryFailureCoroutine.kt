/*
 * Posts a result that carries no server data: exerciseToggleCoroutine runs on an empty list on the
 * IO dispatcher, and its output is attached to ResBaseModel.empty, so observers still receive a
 * list.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DorriLioHistoryViewModel.historyFailureCoroutine() {
    val empty = ArrayList<ResAllDorriLioHistoryModel>()
    val toggled = withContext(Dispatchers.IO) {
        this@historyFailureCoroutine.exerciseToggleCoroutine(empty)
    }
    mutableHistoryResult.postValue(ResBaseModel.empty.withData(toggled))
}
