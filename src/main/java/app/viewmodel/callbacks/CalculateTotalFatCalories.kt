package app.viewmodel.callbacks

import com.norvalia.library.repace.Externer

/**
 * calculating fat burning calories
 * @param totalCalories total calories
 * @param weight weight
 * @param durationInSeconds duration in seconds
 * @return fat burning calories
 */
fun calculateTotalFatCalories(totalCalories: Int, weight: Float, durationInSeconds: Int): Int = Externer.getTotalFatCalories(totalCalories.toDouble(), weight, durationInSeconds)
