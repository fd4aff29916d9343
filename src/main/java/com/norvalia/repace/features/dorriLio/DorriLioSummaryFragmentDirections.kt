/*
 * Builds navigation directions for the summary screen's two actions. Each wraps only an action id
 * and carries no arguments, and the private constructor leaves the companion functions as the only
 * way in.
 */
package com.norvalia.repace.features.dorriLio

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.norvalia.repace.R

/** The summary's actions in res/navigation/nav_lt_test.xml, as Safe Args would write them. */
class DorriLioSummaryFragmentDirections private constructor() {
    companion object {
        fun actionToDorriLioDragVerticalFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_dorriLioDragVerticalFragment)

        fun actionDorriLioFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_dorriLioFragment)
    }
}
