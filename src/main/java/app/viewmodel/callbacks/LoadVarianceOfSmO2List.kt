package app.viewmodel.callbacks

import com.google.gson.Gson
import com.norvalia.repace.RepaceApplication

/**
 * gets variance of SmO2 values stored as JSON in the default shared preferences
 * @return List<Double> - list of variance of SmO2 values
 */
fun loadVarianceOfSmO2List(): List<Double> =
    fromJsonToDouble(
        RepaceApplication.instance.defaultSharePrefs.getString("FAT_BURNING_CALORIESle", "") as String
    )?.let {
        // Every branch turns the array into a List, so [0.5, 1.2] becomes listOf(0.5, 1.2).
        when {
            it.isEmpty() -> {
                emptyList()
            }
            it.size == 1 -> {
                listOf(it[0])
            }
            else -> {
                it.toList()
            }
        }
    } ?: emptyList()

/**
 * parses a JSON array of numbers, null if it cannot be parsed
 */
private fun fromJsonToDouble(dataStr: String): DoubleArray? =
    try {
        // Empty stored text gives null and malformed JSON throws; both end up as an empty list for
        // the caller.
        Gson().fromJson(dataStr, DoubleArray::class.java)
    } catch (e: Exception) {
        null
    }
