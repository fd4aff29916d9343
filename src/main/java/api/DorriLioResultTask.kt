package api

import app.data.remote.ExerciseRepository
import app.format.Either
import usecase.BaseRepositoryTask

/** Fetches one LT result by its server id (param: the id as a Number). */
class DorriLioResultTask(private val repository: ExerciseRepository) : BaseRepositoryTask() {
    override suspend fun execute(param: Any?): Either<*, *> = repository.fetchDorriLioResult((param as Number).toLong())
}
