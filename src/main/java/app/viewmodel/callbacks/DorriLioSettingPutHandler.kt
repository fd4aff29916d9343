package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel

/**
 * Success branch of DorriLioSettingHandler; publishes a copy without the type field.
 */
internal class DorriLioSettingPutHandler(
  private val viewModel: DorriLioSettingViewModel
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    viewModel.mutableStopResult.value =
      ResBaseModel(model.success, model.msg, model.responseCode, model.data)
  }
}
