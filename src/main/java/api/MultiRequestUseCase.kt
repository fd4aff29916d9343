/*
 * Routes each request object to the ExerciseRepository call that matches its class and returns
 * that call's Either as it comes back. Model params are passed on as the call's argument, while
 * instances of SettingTask, Task, SaveTask and HomeRequest.LoadHomeRequest only select a call that
 * takes no argument, so nothing in them is read.
 */
package api

import app.data.remote.ExerciseRepository
import app.format.Either
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.RequesOtherAvgModel
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.model.RequestSocialConnectModel
import com.norvalia.repace.model.RequestStatisticByModel
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import request.HomeRequest
import usecase.BaseRepositoryTask

/**
 * One task for the requests told apart by their param's class, so one instance serves every
 * caller. A param of any other class throws IllegalArgumentException.
 */
class MultiRequestUseCase(
    private val repository: ExerciseRepository,
) : BaseRepositoryTask() {

    /**
     * Branches are tried top to bottom and the first matching type wins, so a class that extends
     * two of these types takes the earlier branch; a null param matches nothing and reaches the
     * else branch, whose message then reads "No request for null".
     */
    override suspend fun execute(param: Any?): Either<Failure, ResBaseModel> = when (param) {
        is HomeRequest.LoadHomeRequest -> repository.fetchProfile()
        is RequestUserUpdateModel -> repository.updateUser(param)
        is SettingTask -> repository.fetchMemberSetting()
        is ResMemberSettingModel -> repository.saveMemberSetting(param)
        is RequestSocialConnectModel -> repository.socialConnect(param)
        is ExerciseResultModel -> repository.postExerciseResult(param)
        is RequestDorriLioResultModel -> repository.postDorriLioResult(param)
        is RequesOtherAvgModel -> repository.fetchOtherAverage(param)
        is RequestStatisticByModel -> repository.fetchStatisticBy(param)
        is Task -> repository.fetchSettings()
        is DorriLioSettingModel -> repository.saveDorriLioSetting(param)
        is ExercisePrescriptionModel -> repository.savePrescription(param)
        is SaveTask -> repository.getLastPrescription()
        // A policy kind: "terms" or "privacy".
        is String -> repository.fetchTerms(param)
        else -> throw IllegalArgumentException("No request for ${param?.javaClass?.name}")
    }
}
