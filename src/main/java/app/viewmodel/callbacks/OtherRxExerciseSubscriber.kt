/*
 * Routes an Either result into the view model: fold passes a Failure to
 * OtherRXExerciseFailureHandler and a success value to OtherRXExerciseResultHandler.
 */
package app.viewmodel.callbacks

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.OtherRXExerciseViewModel

class OtherRxExerciseSubscriber(private val viewModel: OtherRXExerciseViewModel) :
    (Either<Failure, Any?>) -> Unit {

    override fun invoke(event: Either<Failure, Any?>) {
        event.fold(
            OtherRXExerciseFailureHandler(viewModel),
            OtherRXExerciseResultHandler(viewModel)
        )
    }

}
