package app.viewmodel.callbacks

import com.norvalia.repace.RepaceApplication

/**
 * gets total score stored in the default shared preferences under TOTAL_SCORE
 */
fun loadTotalScore(): Int = RepaceApplication.instance.defaultSharePrefs.getInt("TOTAL_SCORE", 0)
