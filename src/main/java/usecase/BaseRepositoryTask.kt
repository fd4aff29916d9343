package usecase

import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A request run off the main thread. Subclasses implement execute, which blocks; callers use
 * invoke, which runs execute on the IO dispatcher and hands the result to onResult on the main
 * thread.
 */
abstract class BaseRepositoryTask {

    abstract suspend fun execute(param: Any?): Either<*, *>

    /**
     * Starts the request in scope and returns its job. Exceptions thrown by execute (such as a
     * param of the wrong class) are not caught here.
     */
    operator fun invoke(
        params: Any?,
        scope: CoroutineScope,
        onResult: (Either<Failure, ResBaseModel>) -> Unit = {},
    ): Job = scope.launch(Dispatchers.Main) {
        val result = withContext(Dispatchers.IO) { execute(params) }
        // Every task answers Left(Failure) or Right(ResBaseModel).
        @Suppress("UNCHECKED_CAST")
        onResult(result as Either<Failure, ResBaseModel>)
    }

    /** Param for tasks that need no input. */
    class NoParams

    /** MultiRequestUseCase param: the LT test settings. */
    class Task

    /** MultiRequestUseCase param: fetch and store the latest exercise prescription. */
    class SaveTask

    /** MultiRequestUseCase param: the member settings. */
    class SettingTask
}
