package database

import android.content.SharedPreferences
import com.google.gson.Gson
import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.RepaceApplication
import com.norvalia.repace.model.CalendarModel
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.model.UserInfoModel

/**
 * Settings and test progress kept in the application's default SharedPreferences
 * (RepaceApplication.defaultSharePrefs), the same instance other code reads directly.
 * Doubles are stored as text, as AppHelpers.putDouble does; models are stored as Gson JSON.
 */
object AppPreferences {

    @JvmField
    val gson = Gson()

    /** RepaceApplication.onCreate must assign defaultSharePrefs before this is used. */
    fun defaultPrefs(): SharedPreferences = RepaceApplication.instance.defaultSharePrefs

    private val prefs: SharedPreferences get() = defaultPrefs()

    fun saveLong(prefs: SharedPreferences, key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    private fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    private fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    private fun getDouble(key: String, default: Double): Double =
        prefs.getString(key, null)?.toDoubleOrNull() ?: default

    private fun putDouble(key: String, value: Double) = putString(key, value.toString())

    /** Null when nothing (or an empty string) is stored. */
    private fun <T> getJson(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, type) }

    private fun putJson(key: String, value: Any) = putString(key, gson.toJson(value))

    // Account

    fun getToken(): String = prefs.getString("TOKEN", "") ?: ""

    fun setToken(token: String) = putString("TOKEN", token)

    /** Push token sent with a social login. */
    fun getDeviceToken(): String = prefs.getString("DEVICE_TOKEN", "") ?: ""

    /** With nothing stored, an empty model. */
    fun getUserInfo(): UserInfoModel =
        getJson("USER_INFO", UserInfoModel::class.java) ?: gson.fromJson("{}", UserInfoModel::class.java)

    fun setUserInfo(user: UserInfoModel) = putJson("USER_INFO", user)

    fun getMemberSetting(): ResMemberSettingModel? = getJson("MEMBER_SETTING", ResMemberSettingModel::class.java)

    /** The member setting kept on the device (used while signed out). */
    fun saveMemberSetting(setting: ResMemberSettingModel) = putJson("MEMBER_SETTING", setting)

    fun getLanguage(): String = prefs.getString("LANGUAGE", "") ?: ""

    /** "metric" or "imperial": the unit of the stored member setting, "metric" when there is none. */
    @JvmStatic
    fun getUnitSystem(): String = getMemberSetting()?.unit ?: "metric"

    /** Narration (bell) on or off. */
    fun isSoundOn(): Boolean = prefs.getBoolean("SOUND_ON", true)

    fun setSoundOn(on: Boolean) = prefs.edit().putBoolean("SOUND_ON", on).apply()

    // Device

    /** Name of the paired device; its second "_"-separated part is the serial number. */
    fun getDeviceName(): String = prefs.getString("SAVEDEVICE_NAME", "") ?: ""

    /** -1 when there is no battery reading. */
    fun batteryLevel(): Int = prefs.getInt("BATTERY_LEVEL", -1)

    fun getConnectionType(): Int = prefs.getInt("CONNECTION_TYPE", 0)

    fun getTestDevice(): Int = prefs.getInt("TEST_DEVICE", 0)

    val testType: Int get() = prefs.getInt("TEST_TYPE", 0)

    fun updateGain(gain: Int) = putInt("GAIN", gain)

    // Test progress

    /** The measuring step the BLE measure-state handlers check (1, 2 or 3). */
    fun getMeasureState(): Int = prefs.getInt("MEASURE_STATE", 0)

    fun setMeasureState(state: Int) = putInt("MEASURE_STATE", state)

    /** Current LT test stage, from 1. */
    fun getStage(): Int = prefs.getInt("STAGE", 1)

    fun setStage(stage: Int) = putInt("STAGE", stage)

    /** Speed of the current stage, and the LT speed once the test ends; 0.0 when none. */
    fun getSpeed(): Double = getDouble("SPEED", 0.0)

    fun setSpeed(speed: Double) = putDouble("SPEED", speed)

    /** DorriLioViewModel reads "LACTATE" back directly. */
    fun setLactate(lactate: Double) = putDouble("LACTATE", lactate)

    /** CalcCalories reads "LT_STAGE" directly. */
    var ltStage: Int
        get() = prefs.getInt("LT_STAGE", 0)
        set(value) = putInt("LT_STAGE", value)

    var index: Int
        get() = prefs.getInt("INDEX", 0)
        set(value) = putInt("INDEX", value)

    var count: Int
        get() = prefs.getInt("COUNT", 0)
        set(value) = putInt("COUNT", value)

    var calories: Double
        get() = getDouble("CALORIES", 0.0)
        set(value) = putDouble("CALORIES", value)

    /** With nothing stored, a default LTProtocol. */
    fun getProtocol(): LTProtocol = getJson("LT_PROTOCOL", LTProtocol::class.java) ?: LTProtocol()

    fun saveProtocol(protocol: LTProtocol) = putJson("LT_PROTOCOL", protocol)

    fun getDorriLioSetting(): DorriLioSettingModel? = getJson("DORRILIO_SETTING", DorriLioSettingModel::class.java)

    fun saveDorriLioSetting(setting: DorriLioSettingModel) = putJson("DORRILIO_SETTING", setting)

    // Exercise

    /** "rx_exercise" or "free_exercise"; ActivityIdReader reads "activityId" directly. */
    fun saveFromExercise(activityId: String) = putString("activityId", activityId)

    /** "ex_treadmill" or "ex_outdoor"; loadTypeId reads "typeId" directly. */
    fun saveExerciseMode(typeId: String) = putString("typeId", typeId)

    /** "low_intensity" or "high_intensity". */
    fun getIntensityId(): String = prefs.getString("intensityId", "") ?: ""

    /** The intensity chosen for today's Rx session: "low_intensity" or "high_intensity". */
    fun saveIntensityId(intensityId: String) = putString("intensityId", intensityId)

    /** IntensityBaseLoader reads "INTENSITY_BASE" directly. */
    @JvmStatic
    fun saveIntensityBaseline(value: Double) = putDouble("INTENSITY_BASE", value)

    /** The prescription as stored JSON text. */
    var exercisePrescription: String
        get() = prefs.getString("EXERCISE_PRESCRIPTION", "") ?: ""
        set(value) = putString("EXERCISE_PRESCRIPTION", value)

    /** The stored prescription; with nothing stored, an empty model. */
    fun getPrescription(): ExercisePrescriptionModel =
        getJson("EXERCISE_PRESCRIPTION", ExercisePrescriptionModel::class.java)
            ?: gson.fromJson("{}", ExercisePrescriptionModel::class.java)

    /** Start time of the exercise. */
    fun saveTimeStart(start: CalendarModel) = putJson("TIME_START", start)

    /** The stored start time JSON, unparsed. */
    fun getTimeStart(): String = prefs.getString("TIME_START", "") ?: ""

    /** LoadTotalScore reads "TOTAL_SCORE" directly. */
    @JvmStatic
    fun saveTotalScore(score: Int) = putInt("TOTAL_SCORE", score)

    fun getTotalCalories(): Int = prefs.getInt("TOTAL_CALORIES", 0)

    @JvmStatic
    fun saveTotalCalories(calories: Int) = putInt("TOTAL_CALORIES", calories)

    /** loadVarianceOfSmO2List reads this key back as a JSON array. */
    @JvmStatic
    fun saveCalorieData(data: List<Double>) = putJson("FAT_BURNING_CALORIESle", data)

    /** Distance covered so far in the current test. */
    fun getTotalDistance(): Double = getDouble("TOTAL_DISTANCE", 0.0)

    fun saveTotalDistance(distance: Double) = putDouble("TOTAL_DISTANCE", distance)
}
