/*
 * Handles the pre-Rx outdoor screen's narration button (action 1) and finishes the exercise for
 * any other action. Narration follows ExerciseSessionManager's muted flag: when muted, it shows
 * the mute icon, clears keep-awake and stops any speech now playing.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.R
import database.ExerciseSessionManager

class TreadmillClickListener(
    private val fragment: PreRxExerciseOutdoorFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            1 -> if (ExerciseSessionManager.isMuted()) {
                fragment.setKeepAwake(false)
                fragment.binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                // textToSpeech must already be set by this point; the !! throws otherwise.
                fragment.textToSpeech!!.stop()
            } else {
                fragment.setKeepAwake(true)
                fragment.binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
            }
            else -> fragment.finishExercise()
        }
    }
}
