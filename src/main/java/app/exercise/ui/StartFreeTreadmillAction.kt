/*
 * Starts a free treadmill exercise: it records "free_exercise" and "ex_treadmill" in
 * AppPreferences, then opens FreeExerciseTreadmillActivity with type FREE_EXERCISE_TREADMILL.
 */
package app.exercise.ui

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.norvalia.repace.features.exercise.ExerciseFragment
import com.norvalia.repace.features.exercise.free.FreeExerciseTreadmillActivity
import database.AppPreferences

class StartFreeTreadmillAction(
    private val fragment: ExerciseFragment,
    private val context: FragmentActivity
) : Function0<Unit> {
  override fun invoke() {
    AppPreferences.saveFromExercise("free_exercise")
    AppPreferences.saveExerciseMode("ex_treadmill")
    // The context only builds the intent; the launch itself goes through the fragment.
    Intent(context, FreeExerciseTreadmillActivity::class.java)
        .apply { putExtra("type", "FREE_EXERCISE_TREADMILL") }
        .also { fragment.startActivity(it) }
  }
}
