/*
 * A no-argument callable that finishes the given history activity each time it is invoked.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity

class FinishActivityAction(
    private val activity: DorriLioHistoryActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
