package app.exercise.ui

import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseGuideFragment
import app.base.BaseFragment

/*
 Event listeners for the exercise guide screen.
 */
class ExerciseGuideClickListener(private val fragment: ExerciseGuideFragment, private val actionRank: Int) : View.OnClickListener {
    /**
     * 0 goes back, 1 starts the exercise, and any other rank opens pairing.
     */
    override fun onClick(view: View?) {
        when (actionRank) {
            0 -> {
                fragment.navigateBack()
            }
            1 -> when {
                // When the fragment is not available, a non-cancelable one-session-per-day message
                // is shown instead of starting.
                fragment.isAvailable -> when {
                    // Only a session count strictly above the total shows the recommendation;
                    // equal counts start normally.
                    fragment.prescription.sessionCnt > fragment.prescription.totalSessionCnt -> BaseFragment.showMessageDialog(fragment, isCancelable = true,
                        message = fragment.getString(R.string.recommend_lt_message), negativeButton = fragment.getString(R.string.recommend_lt_cancel_button),
                        positiveButton = fragment.getString(R.string.recommend_lt_ok_button),
                        onPositiveClick = GuideTabSelectAction(fragment), onNegativeClick = GuideRefreshAction(fragment))
                    else -> BaseFragment.launchOnIo(fragment, StartExerciseCoroutine(fragment))
                }
                else -> BaseFragment.showMessageDialog(fragment, isCancelable = false,
                    message = fragment.getString(R.string.content_one_session_per_day))
            }
            else -> {
                fragment.baseActivity?.navigateToPairing()
            }
        }
    }
}
