/*
 * Turns a main-menu selection into an action on MainActivity: each known menu string resource ID
 * opens its screen through launchWithAnimation, the update entry shows a dialog instead, and any
 * other ID falls through to the friends screen.
 */
package com.norvalia.repace.features.main

import android.content.Intent
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import com.norvalia.repace.features.exercise.ExerciseStatisticActivity
import com.norvalia.repace.features.friends.FriendsActivity
import com.norvalia.repace.features.goals.GoalsActivity
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity
import com.norvalia.repace.features.notices.NoticesActivity

/**
 * Implements (Int) -> Unit so an instance can be passed wherever a plain click lambda is expected.
 */
class MenuItemClickHandler(private val activity: MainActivity) : (Int) -> Unit {
    /**
     * The index is matched against string resource IDs, so callers must pass the item's title
     * resource, not its list position.
     */
    override fun invoke(index: Int) {
        when (index) {
            R.string.menu_exercise_statistics -> {
                activity.launchWithAnimation(Intent(activity, ExerciseStatisticActivity::class.java))
            }
            R.string.menu_exercise_history -> {
                activity.launchWithAnimation(Intent(activity, ExerciseHistoryActivity::class.java))
            }
            R.string.menu_goals -> {
                activity.launchWithAnimation(Intent(activity, GoalsActivity::class.java))
            }
            R.string.menu_lt_test_history -> {
                activity.launchWithAnimation(Intent(activity, DorriLioHistoryActivity::class.java))
            }
            R.string.menu_friends -> {
                activity.launchWithAnimation(Intent(activity, FriendsActivity::class.java))
            }
            R.string.menu_notice -> {
                activity.launchWithAnimation(Intent(activity, NoticesActivity::class.java))
            }
            R.string.menu_clomp_update -> {
                activity.showClompUpgradeDialog()
            }
            else -> {
                activity.launchWithAnimation(Intent(activity, FriendsActivity::class.java))
            }
        }
    }
}
