/*
 * Maps an integer type code, fixed at construction, to one ExerciseRepository call and returns
 * that call's Either result. execute casts the untyped param to whatever that code expects. It
 * then either calls the repository directly or hands off to one of three helpers, which switch on
 * the same type again to pick the method. A param of the wrong class fails at the cast with a
 * ClassCastException.
 */
package api

import app.data.remote.ExerciseRepository
import app.format.Either
import com.norvalia.repace.model.RequestAddFriendModel
import com.norvalia.repace.model.RequestCalendarModel
import com.norvalia.repace.model.RequestChangePassword
import com.norvalia.repace.model.RequestExerciseStatisticModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestUserUpdateModel
import usecase.BaseRepositoryTask

internal class RepositoryRequestTask(
    private val repository: ExerciseRepository,
    private val type: Int,
) : BaseRepositoryTask() {

    /**
     * Codes 0, 5–8 and 12 expect a Number, 13 a RequestCalendarModel, 18 a Number read as Long,
     * and 19–21 and 25 a RequestExerciseStatisticModel. A null param in any of these branches
     * throws at the cast. Codes 9–11, 14–17, 22–24 and every unlisted code ignore param entirely.
     */
    override suspend fun execute(param: Any?): Either<*, *> = when (type) {
        0 -> fetchByIndex((param as Number).toInt())
        1 -> repository.addFriend(param as RequestAddFriendModel)
        2 -> repository.changePassword(param as RequestChangePassword)
        3 -> repository.register(param as RequestRegisterModel)
        4 -> repository.updateUser(param as RequestUserUpdateModel)
        5, 6, 7, 8 -> fetchByIndex((param as Number).toInt())
        9, 10, 11 -> fetchData()
        12 -> fetchByIndex((param as Number).toInt())
        13 -> {
            val model = param as RequestCalendarModel
            repository.fetchCalendar(
                model.month,
                model.year,
                model.type
            )
        }
        14, 15, 16, 17 -> fetchData()
        18 -> repository.fetchExerciseRecord((param as Number).toLong())
        19, 20, 21 -> fetchStatistic(param as RequestExerciseStatisticModel)
        22, 23, 24 -> fetchData()
        25 -> fetchStatistic(param as RequestExerciseStatisticModel)
        else -> fetchData()
    }

    /**
     * Only 0 and 5–8 have their own repository method here; type 12 reaches the else branch, so it
     * calls fetchExercises(param).
     */
    private fun RepositoryRequestTask.fetchByIndex(param: Int): Either<*, *> = when (type) {
        0 -> repository.fetchPage(param)
        5 -> repository.fetchRecords(param)
        6 -> repository.fetchSummary(param)
        7 -> repository.fetchTrend(param)
        8 -> repository.fetchById(param)
        else -> repository.fetchExercises(param)
    }

    /**
     * Types 19–21 pass activity. Every other type, which from execute can only be 25, calls
     * fetchStatisticPeriod with period in place of activity.
     */
    private fun RepositoryRequestTask.fetchStatistic(
        param: RequestExerciseStatisticModel,
    ): Either<*, *> = when (type) {
        19 -> repository.fetchStatisticByActivity(
            param.type,
            param.activity,
            param.date,
        )
        20 -> repository.fetchStatisticSummary(
            param.type,
            param.activity,
            param.date,
        )
        21 -> repository.fetchStatisticTrend(
            param.type,
            param.activity,
            param.date,
        )
        else -> repository.fetchStatisticPeriod(
            param.type,
            param.period,
            param.date,
        )
    }

    /**
     * Types 22 and 24 differ only in the flag passed to fetchUserInfo. Any code that reaches here
     * and is not listed, such as a negative code or one above 28, ends at fetchLatestSession.
     */
    private fun RepositoryRequestTask.fetchData(): Either<*, *> = when (type) {
        9 -> repository.fetchGoals()
        10 -> repository.fetchHistory()
        11 -> repository.fetchExercises()
        14 -> repository.fetchSettings()
        15 -> repository.fetchProfile()
        16 -> repository.fetchNotices()
        17 -> repository.fetchTerms()
        22 -> repository.fetchUserInfo(true)
        23 -> repository.fetchDorriLioResults()
        24 -> repository.fetchUserInfo(false)
        26 -> repository.fetchFaqs()
        27 -> repository.fetchDevices()
        28 -> repository.fetchWorkoutPlans()
        else -> repository.fetchLatestSession()
    }
}
