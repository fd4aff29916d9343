/*
 * Publishes a successful reject-friend response to mutableResult as a new ResBaseModel built from
 * success, msg, responseCode and data, leaving out type.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.RejectFriendViewModel

internal class RejectFriendDeleteHandler(
  private val viewModel: RejectFriendViewModel
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    viewModel.mutableResult.value =
      ResBaseModel(model.success, model.msg, model.responseCode, model.data)
  }
}
