/*
 * Unwraps a Params and hands its nickname to the repository's friend search.
 */
package api

import app.data.remote.ExerciseRepository
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import usecase.BaseRepositoryTask

/** Searches users by nickname; param must be a Params. */
class NicknameSearchUseCase(
    private val repository: ExerciseRepository,
) : BaseRepositoryTask() {

    class Params(val nickname: String?)

    /**
     * A null param or one of another class throws before any request is made; a null nickname is
     * passed on unchanged.
     */
    override suspend fun execute(param: Any?): Either<Failure, ResBaseModel> =
        repository.searchFriends((param as Params).nickname)
}
