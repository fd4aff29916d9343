package api

import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ExerciseResultModel
import com.norvalia.repace.model.RequesOtherAvgModel
import com.norvalia.repace.model.RequestAddFriendModel
import com.norvalia.repace.model.RequestChangePassword
import com.norvalia.repace.model.RequestDorriLioResultModel
import com.norvalia.repace.model.RequestForgetPasswordModel
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestSocialConnectModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.model.UserModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The REST server's API. Paths are relative to the configured base URL; every call except
 * getUserList answers a ResBaseModel JSON object ({success, msg, responseCode, data, type}).
 */
interface ApiClient {

    // Accounts

    @POST("auth/login")
    fun login(@Body body: RequestLoginModel): Call<ResBaseModel>

    @POST("auth/social-login")
    fun socialLogin(@Body body: RequestSocialLoginModel): Call<ResBaseModel>

    /** Registers a new account from a social login. */
    @POST("auth/social-signin")
    fun socialSignIn(@Body body: RequestSocialLoginModel): Call<ResBaseModel>

    @POST("auth/register")
    fun register(@Body body: RequestRegisterModel): Call<ResBaseModel>

    @POST("auth/forget-password")
    fun forgetPassword(@Body body: RequestForgetPasswordModel): Call<ResBaseModel>

    /** A bare JSON array of users. */
    @GET("users")
    fun getUserList(): Call<List<UserDto>>

    // The signed-in user

    @GET("users/me")
    fun getProfile(): Call<ResBaseModel>

    @PUT("users/me")
    fun updateUser(@Body body: RequestUserUpdateModel): Call<ResBaseModel>

    @PUT("users/me/password")
    fun changePassword(@Body body: RequestChangePassword): Call<ResBaseModel>

    @GET("users/me/setting")
    fun getMemberSetting(): Call<ResBaseModel>

    @PUT("users/me/setting")
    fun saveMemberSetting(@Body body: ResMemberSettingModel): Call<ResBaseModel>

    // Other users

    @GET("users/{id}")
    fun getUser(@Path("id") id: Int): Call<ResBaseModel>

    @DELETE("users/{id}")
    fun deleteUser(@Path("id") id: Int): Call<ResBaseModel>

    // Friends

    /** accepted=true: the friend list; false: requests received and not yet answered. */
    @GET("friends")
    fun getFriends(@Query("accepted") accepted: Boolean): Call<ResBaseModel>

    @GET("friends/search")
    fun searchFriends(@Query("nickname") nickname: String?): Call<ResBaseModel>

    @POST("friends/requests")
    fun addFriend(@Body body: RequestAddFriendModel): Call<ResBaseModel>

    /** Cancels the request sent to user id. */
    @DELETE("friends/requests/{id}")
    fun cancelFriendRequest(@Path("id") id: Int): Call<ResBaseModel>

    /** Accepts the request received from user id. */
    @POST("friends/requests/{id}/accept")
    fun acceptFriend(@Path("id") id: Int): Call<ResBaseModel>

    /** Rejects the request received from user id. */
    @POST("friends/requests/{id}/reject")
    fun rejectFriend(@Path("id") id: Int): Call<ResBaseModel>

    @DELETE("friends/{id}")
    fun deleteFriend(@Path("id") id: Int): Call<ResBaseModel>

    /** Users known from the social account who also use the app. */
    @POST("friends/social")
    fun socialConnect(@Body body: RequestSocialConnectModel): Call<ResBaseModel>

    // Content

    @GET("goals")
    fun getGoals(): Call<ResBaseModel>

    @GET("notices")
    fun getNotices(@Query("page") page: Int): Call<ResBaseModel>

    @GET("faqs")
    fun getFaqs(): Call<ResBaseModel>

    /** kind: "terms" or "privacy". */
    @GET("policies/{kind}")
    fun getPolicy(@Path("kind") kind: String): Call<ResBaseModel>

    @GET("devices/firmware/latest")
    fun getLatestFirmware(): Call<ResBaseModel>

    // Exercise

    @GET("exercises/calendar")
    fun getCalendar(
        @Query("month") month: Int,
        @Query("year") year: Int,
        @Query("type") type: String?,
    ): Call<ResBaseModel>

    @GET("exercises/results/{id}")
    fun getExerciseResult(@Path("id") id: Long): Call<ResBaseModel>

    @POST("exercises/results")
    fun postExerciseResult(@Body body: ExerciseResultModel): Call<ResBaseModel>

    /** Which exercise histories (rx, free) the user has. */
    @GET("exercises/enable")
    fun getExerciseEnable(): Call<ResBaseModel>

    /** Whether the next Rx session can start. */
    @GET("exercises/sessions/latest")
    fun getLatestSession(): Call<ResBaseModel>

    @GET("prescriptions/latest")
    fun getLatestPrescription(): Call<ResBaseModel>

    @POST("prescriptions")
    fun savePrescription(@Body body: ExercisePrescriptionModel): Call<ResBaseModel>

    // Statistics

    @GET("statistics/activity")
    fun getStatisticByActivity(
        @Query("type") type: String,
        @Query("activity") activity: String?,
        @Query("date") date: String,
    ): Call<ResBaseModel>

    @GET("statistics/summary")
    fun getStatisticSummary(
        @Query("type") type: String,
        @Query("activity") activity: String?,
        @Query("date") date: String,
    ): Call<ResBaseModel>

    @GET("statistics/trend")
    fun getStatisticTrend(
        @Query("type") type: String,
        @Query("activity") activity: String?,
        @Query("date") date: String,
    ): Call<ResBaseModel>

    @GET("statistics/period")
    fun getStatisticPeriod(
        @Query("type") type: String,
        @Query("term") term: String?,
        @Query("date") date: String,
    ): Call<ResBaseModel>

    @GET("statistics/by")
    fun getStatisticBy(
        @Query("statisticType") statisticType: Int,
        @Query("startDate") startDate: String,
        @Query("typeExercise") typeExercise: String,
        @Query("activityId") activityId: String,
    ): Call<ResBaseModel>

    /** Averages of other users, to compare with. */
    @POST("statistics/others")
    fun getOtherAverage(@Body body: RequesOtherAvgModel): Call<ResBaseModel>

    // Lactate-threshold (LT) test

    @GET("dorrilio/setting")
    fun getDorriLioSetting(): Call<ResBaseModel>

    @PUT("dorrilio/setting")
    fun putDorriLioSetting(@Body body: DorriLioSettingModel): Call<ResBaseModel>

    @GET("dorrilio/history")
    fun getDorriLioHistory(): Call<ResBaseModel>

    @GET("dorrilio/results/latest")
    fun getLatestDorriLioResult(): Call<ResBaseModel>

    @POST("dorrilio/results")
    fun postDorriLioResult(@Body body: RequestDorriLioResultModel): Call<ResBaseModel>

    /** One stored LT result in full, for the history detail. */
    @GET("dorrilio/results/{id}")
    fun getDorriLioResult(@Path("id") id: Long): Call<ResBaseModel>

    /** An entry of the users list; UserModel carries no fields yet, so nothing is copied. */
    class UserDto {
        fun toToUser(): UserModel = UserModel()
    }
}
