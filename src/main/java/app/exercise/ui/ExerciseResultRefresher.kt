/*
 * Callback that makes the held result activity run syncResultIfNeeded.
 */
package app.exercise.ui

import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExerciseResultRefresher(
    private val activity: ExerciseResultActivity
) : Function0<Unit> {

    override fun invoke(): Unit = activity.syncResultIfNeeded()
}
