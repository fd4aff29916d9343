package app.data.remote

import api.ApiClient
import app.base.NetworkHandler
import app.format.Either
import app.network.error.ServerConflict
import app.network.error.ServerError
import app.network.error.ServerForbidden
import app.network.error.ServerNotFound
import com.google.gson.Gson
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.RequesOtherAvgModel
import com.norvalia.repace.model.RequestAddFriendModel
import com.norvalia.repace.model.RequestChangePassword
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestSocialConnectModel
import com.norvalia.repace.model.RequestStatisticByModel
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import database.AppPreferences
import retrofit2.Call

/**
 * The app's server calls. Each one blocks until the answer arrives, so call it off the main thread.
 *
 * Results: no network gives Left(Failure.NetworkFailure) and sends nothing; a thrown exception
 * (connection, malformed 2xx body) gives Left(Failure.NetworkSuccess); a 2xx answer gives
 * Right(body), or Right(ResBaseModel.empty) without a body; any other status gives Right of its
 * error body read as a ResBaseModel, or, when that body is empty or not JSON, Left of the
 * matching app.network.error class (403 ServerForbidden, 404 ServerNotFound, 409 ServerConflict,
 * else ServerError).
 *
 * Several names come from RepositoryRequestTask's type table and do not say what the call does;
 * each one's comment does.
 */
class ExerciseRepository(
    private val networkHandler: NetworkHandler,
    private val service: ApiClient,
) {
    private val gson = Gson()

    // Accounts and users

    fun register(body: RequestRegisterModel) = request { service.register(body) }

    fun updateUser(body: RequestUserUpdateModel) = request { service.updateUser(body) }

    fun changePassword(body: RequestChangePassword) = request { service.changePassword(body) }

    /** The signed-in user's profile (UserInfoModel). */
    fun fetchProfile() = request { service.getProfile() }

    /** Profile of user id; success false when it is private. */
    fun fetchById(id: Int) = request { service.getUser(id) }

    /** Deletes the account of user id (the signed-in user). */
    fun fetchExercises(id: Int) = request { service.deleteUser(id) }

    fun fetchMemberSetting() = request { service.getMemberSetting() }

    fun saveMemberSetting(body: ResMemberSettingModel) = request { service.saveMemberSetting(body) }

    // Friends

    /** accepted true: the friend list (FriendListModel[]); false: received requests (FriendRequestModel[]). */
    fun fetchUserInfo(accepted: Boolean) = request { service.getFriends(accepted) }

    /** data is {"data": FriendAddModel[]}. */
    fun searchFriends(nickname: String?) = request { service.searchFriends(nickname) }

    fun addFriend(body: RequestAddFriendModel) = request { service.addFriend(body) }

    /** Accepts the friend request received from user id. */
    fun fetchPage(id: Int) = request { service.acceptFriend(id) }

    /** Rejects the friend request received from user id. */
    fun fetchRecords(id: Int) = request { service.rejectFriend(id) }

    /** Removes user id from the friend list. */
    fun fetchSummary(id: Int) = request { service.deleteFriend(id) }

    /** Cancels the friend request sent to user id. */
    fun fetchTrend(id: Int) = request { service.cancelFriendRequest(id) }

    /** Friends found through the social account (FriendFacebookModel[]). */
    fun socialConnect(body: RequestSocialConnectModel) = request { service.socialConnect(body) }

    // Content

    /** GoalsModel. */
    fun fetchGoals() = request { service.getGoals() }

    /** NoticeModel[] of the page, counted from 1. */
    fun fetchNotices(page: Int = 1) = request { service.getNotices(page) }

    fun fetchFaqs() = request { service.getFaqs() }

    /** The policy text (CommonCodeModel); kind "terms" or "privacy". */
    fun fetchTerms(kind: String = "terms") = request { service.getPolicy(kind) }

    /** Latest sensor firmware (DeviceVersionInfo). */
    fun fetchDevices() = request { service.getLatestFirmware() }

    // Exercise

    /** DayExerciseModel[] of the month; a null type means every type. */
    fun fetchCalendar(month: Int, year: Int, type: String?) =
        request { service.getCalendar(month, year, type) }

    /** One exercise result (ExerciseResultInfo). */
    fun fetchExerciseRecord(id: Long) = request { service.getExerciseResult(id) }

    /** Answers ResponseExerciseResultModel. */
    fun postExerciseResult(body: ExerciseResultModel) = request { service.postExerciseResult(body) }

    /** ExerciseEnableIconModel: whether Rx and free exercise histories exist. */
    fun fetchExercises() = request { service.getExerciseEnable() }

    /** Whether the next Rx session can start: success, or success false with type 1 or 2. */
    fun fetchLatestSession() = request { service.getLatestSession() }

    /** The latest exercise prescription (ExercisePrescriptionModel). */
    fun fetchWorkoutPlans() = request { service.getLatestPrescription() }

    fun savePrescription(body: ExercisePrescriptionModel) = request { service.savePrescription(body) }

    /** fetchWorkoutPlans, keeping a successful answer's data in AppPreferences.exercisePrescription. */
    fun getLastPrescription(): Either<Failure, ResBaseModel> {
        val result = fetchWorkoutPlans()
        if (result is Either.Right && result.b.success == true && result.b.data != null) {
            AppPreferences.exercisePrescription = gson.toJson(result.b.data)
        }
        return result
    }

    // Statistics

    /** ExerciseStatisticModel of one activity. */
    fun fetchStatisticByActivity(type: String, activity: String?, date: String) =
        request { service.getStatisticByActivity(type, activity, date) }

    /** Averages (ExerciseHomeResultModel). */
    fun fetchStatisticSummary(type: String, activity: String?, date: String) =
        request { service.getStatisticSummary(type, activity, date) }

    /** Averages of the four weeks up to date (ExerciseHomeResultModel). */
    fun fetchStatisticTrend(type: String, activity: String?, date: String) =
        request { service.getStatisticTrend(type, activity, date) }

    /** ExerciseStatisticModel of the period (term) that holds date. */
    fun fetchStatisticPeriod(type: String, period: String?, date: String) =
        request { service.getStatisticPeriod(type, period, date) }

    /** ResStatisticModel. */
    fun fetchStatisticBy(body: RequestStatisticByModel) = request {
        service.getStatisticBy(body.statisticType, body.startDate, body.typeExercise, body.activityId)
    }

    fun fetchOtherAverage(body: RequesOtherAvgModel) = request { service.getOtherAverage(body) }

    // Lactate-threshold (LT) test

    /** DorriLioSettingModel. */
    fun fetchSettings() = request { service.getDorriLioSetting() }

    /** Saves the LT setting; answers the saved DorriLioSettingModel. */
    fun saveDorriLioSetting(body: DorriLioSettingModel) = request { service.putDorriLioSetting(body) }

    /** ResAllDorriLioHistoryModel[]. */
    fun fetchHistory() = request { service.getDorriLioHistory() }

    /** The latest LT result, read as DorriLioResultModel or ResDorriLioHistoryDetailModel. */
    fun fetchDorriLioResults() = request { service.getLatestDorriLioResult() }

    /** Answers ResDorriLioResultModel. */
    fun postDorriLioResult(body: RequestDorriLioResultModel) = request { service.postDorriLioResult(body) }

    /** One LT result by its server id. */
    fun fetchDorriLioResult(id: Long) = request { service.getDorriLioResult(id) }

    private fun request(call: () -> Call<ResBaseModel>): Either<Failure, ResBaseModel> {
        if (!networkHandler.isNetworkAvailable()) return Either.Left(Failure.NetworkFailure)
        return try {
            val response = call().execute()
            if (response.isSuccessful) {
                Either.Right(response.body() ?: ResBaseModel.empty)
            } else {
                val body = response.errorBody()?.string()
                val model = try {
                    gson.fromJson(body, ResBaseModel::class.java)
                } catch (e: RuntimeException) {
                    null
                }
                if (model != null) Either.Right(model) else Either.Left(httpFailure(response.code()))
            }
        } catch (e: Exception) {
            Either.Left(Failure.NetworkSuccess)
        }
    }

    private fun httpFailure(code: Int): Failure = when (code) {
        403 -> ServerForbidden()
        404 -> ServerNotFound()
        409 -> ServerConflict()
        else -> ServerError()
    }
}
