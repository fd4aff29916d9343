/*
 * Parses a successful history response on the IO dispatcher into a list of history models, using
 * an empty list when the call failed or parsing gave null, then runs exerciseToggleCoroutine on
 * that list and posts it through withData.
 */
package app.viewmodel.callbacks

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioHistoryViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DorriLioHistoryViewModel.dorriLioHistoryFetchCoroutine(p1: ResBaseModel) {
    // success is nullable, so a null flag is handled the same as false.
    val models: ArrayList<ResAllDorriLioHistoryModel> = if (p1.success == true) {
        val array: Array<ResAllDorriLioHistoryModel>? = withContext(Dispatchers.IO) {
            Formatter.parseResponse(p1, Array<ResAllDorriLioHistoryModel>::class.java)
        }
        array?.toCollection(ArrayList()) ?: ArrayList()
    } else {
        ArrayList()
    }
    val finalModels = withContext(Dispatchers.IO) {
        this@dorriLioHistoryFetchCoroutine.exerciseToggleCoroutine(models)
    }
    mutableHistoryResult.postValue(p1.withData(finalModels))
}
