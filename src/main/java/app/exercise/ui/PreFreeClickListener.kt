/*
 * Handles a click on the free outdoor pre-test for the action code fixed at construction; any code
 * but 2, not just 0 and 1, ends the exercise.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.R
import database.ExerciseSessionManager

/** The free outdoor pre-test's header and stop buttons: 0 back, 1 stop, 2 narration. */
class PreFreeClickListener(
    private val fragment: ExerciseTestFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // Reads the mute flag without changing it; when muted the screen may sleep and speech
            // in progress stops.
            2 -> if (ExerciseSessionManager.isMuted()) {
                fragment.setKeepAwake(false)
                fragment.binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                fragment.stopSpeaking()
            } else {
                fragment.setKeepAwake(true)
                fragment.binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
            }
            else -> fragment.finishExercise()
        }
    }
}
