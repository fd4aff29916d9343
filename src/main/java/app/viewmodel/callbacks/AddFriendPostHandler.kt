/*
 * Publishes a successful add-friend response to mutableResult as a new ResBaseModel built from
 * success, msg, responseCode and data, leaving out type.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.AddFriendViewModel

internal class AddFriendPostHandler(
  private val viewModel: AddFriendViewModel
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    viewModel.mutableResult.value =
      ResBaseModel(model.success, model.msg, model.responseCode, model.data)
  }
}
