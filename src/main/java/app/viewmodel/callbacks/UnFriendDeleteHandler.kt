/*
 * Publishes a successful unfriend response to mutableResult as a new ResBaseModel built from
 * success, msg, responseCode and data, leaving out type.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UnFriendViewModel

internal class UnFriendDeleteHandler(
  private val viewModel: UnFriendViewModel
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    viewModel.mutableResult.value =
      ResBaseModel(model.success, model.msg, model.responseCode, model.data)
  }
}
