package fitness

import com.norvalia.library.repace.Externer
import com.norvalia.repace.RepaceApplication
import database.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalcCalories {
    var minSpeed: Double = 0.0
    var maxSpeed: Double = 0.0
    var mode: Int = 1
    val samples: ArrayList<Double> = ArrayList()
    val speeds: ArrayList<Double> = ArrayList()
    /** The speeds recorded for the calorie calculation, as they are saved at the end of a session. */
    val calorieData: List<Double> get() = speeds

    /**
     * Read once on first use; later changes to LT_STAGE are not seen by this instance. Defaults to
     * 0 when unset.
     */
    val ltStage by lazy {
        RepaceApplication.instance.defaultSharePrefs.getInt("LT_STAGE", 0)
    }
    val protocol by lazy {
        val value = AppPreferences.getProtocol().protocol
        // An unset protocol falls back to protocol 1
        if (value == 0) 1 else value
    }

    /**
     * Uses only its parameters, not the speeds or speed fields, and runs off the calling thread on
     * Dispatchers.Default.
     */
    suspend fun calculateCalories(speeds: List<Double>, minSpeed: Double, maxSpeed: Double): Int {
        return withContext(Dispatchers.Default) {
            var calories = Externer.getFatWithSpeedCalories(
                speeds.toDoubleArray(), protocol, ltStage, minSpeed, maxSpeed
            )
            // Negative results are clamped so callers never get a value below 0.
            if (calories < 0) calories = 0
            calories
        }
    }
}
