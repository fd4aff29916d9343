package measure

import com.norvalia.repace.R

/**
 * What a measure toggle shows: its title and, when it has one, its unit (0 for none).
 * Callers branch on the declaration order: ExerciseToggleLayout gives ordinal 2 (current speed)
 * and 4 (distance) the units of the chosen unit system, and FreeExerciseFragment starts its timer
 * on ordinal 1 (duration) and zeroes the value on ordinal 5 (heart rate).
 */
enum class MeasureType(val labelRes: Int, val unitRes: Int) {
    REST_TIME(R.string.measure_rest_time, 0),
    DURATION(R.string.measure_duration, 0),
    CURRENT_SPEED(R.string.measure_current_speed, R.string.km_h),
    PRESCRIPTION_SPEED(R.string.measure_prescription_speed, R.string.km_h),
    DISTANCE(R.string.measure_distance, R.string.km_unit),
    BPM(R.string.measure_heart_rate, R.string.measure_unit_bpm),
    PACE(R.string.measure_pace, R.string.measure_unit_pace),
    CALORIE(R.string.measure_calorie, R.string.measure_unit_kcal),
}
