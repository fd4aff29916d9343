/*
 * Takes a successful result response and calls DorriLioResultPostCoroutine with the response, the
 * view model and the submitted result inside a coroutine.
 */
package app.viewmodel.callbacks

import androidx.lifecycle.viewModelScope
import com.norvalia.repace.model.PayloadLTResult
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioResultViewModel
import kotlinx.coroutines.launch

/**
 * Success branch of DorriLioResultHandler; holds the submitted result for the coroutine.
 */
internal class DorriLioResultResponseHandler(
  private val viewModel: DorriLioResultViewModel,
  private val result: PayloadLTResult
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    // launch returns at once, and the work is bound to viewModelScope, so it is cancelled if the
    // view model is cleared first.
    viewModel.viewModelScope.launch(
        block = { DorriLioResultPostCoroutine(model, viewModel, result) }
    )
  }
}
