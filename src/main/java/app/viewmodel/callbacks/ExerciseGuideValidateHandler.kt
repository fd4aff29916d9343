/*
 * Publishes a successful exercise-guide response to mutableResult as a new ResBaseModel.
 */
package app.viewmodel.callbacks

import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseGuideViewModel

internal class ExerciseGuideValidateHandler(
  private val viewModel: ExerciseGuideViewModel
) : (ResBaseModel) -> Unit {

  override fun invoke(model: ResBaseModel) {
    // Unlike the other success handlers in this package, this copy also passes model.type, so
    // observers still see the response's type.
    viewModel.mutableResult.value =
      ResBaseModel(model.success, model.msg, model.responseCode, model.data, model.type)
  }
}
