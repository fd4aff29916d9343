/*
 * Leaves the exercise result screen: when it was opened from history it just closes; otherwise it
 * first starts MainActivity in a cleared task.
 */
package app.exercise.ui

import android.content.Intent
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.features.main.MainActivity

class ExerciseResultHomeNavigator(
    private val activity: ExerciseResultActivity
) : Function0<Unit> {
    override fun invoke() {
        if (activity.isFromExerciseHistory) {
            activity.finishWithoutAnimation()
            return
        }

        Intent(activity, MainActivity::class.java).apply {
            // setFlags replaces any earlier flags, so the no-animation flag has to be added after
            // it.
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            activity.startActivity(this)
        }
        activity.finishWithoutAnimation()
    }
}
