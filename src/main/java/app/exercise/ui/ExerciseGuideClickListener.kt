/*
 * Handles clicks on the exercise guide screen by a fixed action rank: 0 navigates up, 1 tries to
 * start today's exercise, and any other rank opens pairing through the base activity, which does
 * nothing if that activity is null.
 */
package app.exercise.ui

import android.view.View
import androidx.navigation.fragment.findNavController
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseGuideFragment

/*
 Event listeners for the exercise guide screen.
 */
class ExerciseGuideClickListener(private val fragment: ExerciseGuideFragment, private val actionRank: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionRank) {
            0 -> {
                fragment.findNavController().navigateUp()
            }
            1 -> when {
                // When isAvailable is false, starting is refused with a non-cancelable dialog from
                // the outer else branch.
                fragment.isAvailable -> when {
                    // If sessionCnt exceeds totalSessionCnt, for example 13 against 12, a dialog
                    // is shown instead of starting; confirming runs GuideTabSelectAction and
                    // dismissing runs GuideRefreshAction.
                    fragment.prescription.sessionCnt > fragment.prescription.totalSessionCnt -> fragment.showMessageDialog(cancelable = true,
                        message = fragment.getString(R.string.recommend_lt_message), negativeText = fragment.getString(R.string.recommend_lt_cancel_button),
                        positiveText = fragment.getString(R.string.recommend_lt_ok_button),
                        onConfirm = GuideTabSelectAction(fragment), onDismiss = GuideRefreshAction(fragment))
                    // On the main thread: the checks show dialogs and open screens.
                    else -> fragment.launchOnMain { fragment.startExerciseCoroutine() }
                }
                else -> fragment.showMessageDialog(cancelable = false,
                    message = fragment.getString(R.string.content_one_session_per_day))
            }
            else -> {
                fragment.getBaseActivity()?.navigateToPairing()
            }
        }
    }
}
