package adapters

import android.content.Context
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultCalendar

/** "Low intensity" / "High intensity" for a prescribed exercise, "Free exercise" otherwise. */
fun exerciseLabel(context: Context, exercise: ExerciseResultCalendar): String = when (exercise.intensityId) {
    "low_intensity" -> context.getString(R.string.low_intensity)
    "high_intensity" -> context.getString(R.string.high_intensity)
    else -> context.getString(if (exercise.typeId == "rx_exercise") R.string.rx_exercise else R.string.free_exercise)
}
