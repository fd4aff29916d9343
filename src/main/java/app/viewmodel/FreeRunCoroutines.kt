package app.viewmodel

import app.viewmodel.callbacks.NavigateFreeExerciseDistanceCoroutine
import app.viewmodel.callbacks.PrepareFreeExerciseTestCoroutine
import app.viewmodel.callbacks.prepareFreeExerciseCompleteCoroutine
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/*
 * The free runs' steps the running screens launch in the view model's scope.
 */

/** The free treadmill run begins (PrepareFreeExerciseTestCoroutine: free type, real measuring). */
class FreeExerciseTestCoroutine(private val viewModel: ExerciseTestViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PrepareFreeExerciseTestCoroutine(viewModel, null).invoke(scope, null)
    }
}

/** The free outdoor run begins, as the treadmill one. */
class ReceiveStartMeasureDataCoroutine(
    private val viewModel: ExerciseTestViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PrepareFreeExerciseTestCoroutine(viewModel, null).invoke(scope, null)
    }
}

/**
 * The free outdoor run is over (the screen's companion startExercise, which ActivityRunnableAlt
 * runs once the completion is spoken): the completion screen follows.
 */
class SaveOrderModelCoroutine(
    private val viewModel: ExerciseTestViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        app.viewmodel.callbacks.NavigateFreeExerciseCompleteCoroutine(viewModel, null).invoke(scope, null)
    }
}

/** The free run stops at [step] after [seconds]: stored, and marked kept or not ([withResult]). */
class FreeExerciseCompleteCoroutine(
    private val step: Int,
    private val seconds: Long,
    private val viewModel: ExerciseTestViewModel,
    private val withResult: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        prepareFreeExerciseCompleteCoroutine(viewModel, step, seconds * 1000L, withResult)
    }
}

/** The free treadmill run is over: the distance entry follows. */
class FreeExerciseFinishCoroutine(private val viewModel: ExerciseTestViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NavigateFreeExerciseDistanceCoroutine(viewModel, null).invoke(scope, null)
    }
}
