package goals

import com.norvalia.repace.features.goals.GoalsActivity

/** The goals header's back button: closes the screen. */
class GoalsBackClick(private val activity: GoalsActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
