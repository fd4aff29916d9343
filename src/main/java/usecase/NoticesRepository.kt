package usecase

import app.data.remote.ExerciseRepository
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel

/** Loads one page of notices; param is the page number (any Number), counted from 1. */
class NoticesRepository(
    private val repository: ExerciseRepository,
) : BaseRepositoryTask() {

    override suspend fun execute(param: Any?): Either<Failure, ResBaseModel> =
        repository.fetchNotices((param as Number).toInt())
}
