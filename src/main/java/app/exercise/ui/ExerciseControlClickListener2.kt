/*
 * Handles taps on the outdoor exercise screen's controls, and the type given at construction picks
 * the action. Map taps post a MapToggleRunnable to the map view. Narration taps match the bell
 * icon and keep-awake setting to ExerciseSessionManager's mute flag. Any other type toggles pause
 * by sending a TIME_ACTION_BROADCAST intent and speaking a cue.
 */
package app.exercise.ui

import android.content.Intent
import android.view.View
import com.norvalia.repace.R
import database.ExerciseSessionManager
import app.binding.ExerciseTestBinding

class ExerciseControlClickListener2(
    val freeExerciseStartOutdoorFragment: FreeExerciseStartOutdoorFragment,
    val binding: ExerciseTestBinding,
    val type: Int) : View.OnClickListener {

    /**
     * This secondary constructor takes its arguments in swapped order and fixes type to 0, so a
     * listener built with it toggles the map.
     */
    constructor(binding: ExerciseTestBinding, freeExerciseStartOutdoorFragment: FreeExerciseStartOutdoorFragment) :
        this(freeExerciseStartOutdoorFragment, binding, 0)

    // 0: map toggle, 1: narration toggle, otherwise: pause/resume
    override fun onClick(it: View) {
        when (type) {
            0 -> {
                val v = binding.mapView
                // A GONE map gets a runnable with toggle 0, which shows it. Any other visibility,
                // INVISIBLE included, gets 1, which hides it. Posting runs the change later from
                // the view's message queue.
                if(v.visibility == View.GONE) {
                    v.post(MapToggleRunnable(freeExerciseStartOutdoorFragment, binding, 0))
                }
                else {
                    v.post(MapToggleRunnable(freeExerciseStartOutdoorFragment, binding, 1))
                }
            }

            1 -> {
                // Each tap flips the stored sound flag; the icon and keep-awake setting follow it,
                // and speech stops only when muting.
                val isBellMuted = ExerciseSessionManager.isMuted()
                if (isBellMuted) {
                    freeExerciseStartOutdoorFragment.setKeepAwake(false)
                    binding.header.imvNarration.setImageResource(
                        R.drawable.ic_bell_mute
                    )
                    freeExerciseStartOutdoorFragment.stopSpeaking()
                } else {
                    freeExerciseStartOutdoorFragment.setKeepAwake(true)
                    binding.header.imvNarration.setImageResource(
                        R.drawable.ic_bell
                    )
                }
            }
            else -> {
                // autoResume decides the direction: true means this tap pauses and false means it
                // resumes. Both branches send the same PAUSE_ACTION extra and differ in the flag,
                // the spoken text and, on resume only, the pause icon. With no attached context
                // the broadcast is skipped.
                if (freeExerciseStartOutdoorFragment.autoResume) {
                    freeExerciseStartOutdoorFragment.autoResume = false
                    val intent = Intent("TIME_ACTION_BROADCAST")
                    intent.putExtra("TIME_ACTION_KEY", "PAUSE_ACTION")
                    freeExerciseStartOutdoorFragment.context?.sendBroadcast(intent)
                    val text = freeExerciseStartOutdoorFragment.getString(R.string.tts_exercise_paused)
                    freeExerciseStartOutdoorFragment.speak(text)
                } else {
                    binding.pauseButton.setImageResource(R.drawable.ic_pause)
                    freeExerciseStartOutdoorFragment.autoResume = true
                    val intent = Intent("TIME_ACTION_BROADCAST")
                    intent.putExtra("TIME_ACTION_KEY", "PAUSE_ACTION")
                    freeExerciseStartOutdoorFragment.context?.sendBroadcast(intent)
                    val text = freeExerciseStartOutdoorFragment.getString(R.string.tts_exercise_resumed)
                    freeExerciseStartOutdoorFragment.speak(text)
                }
            }
        }
    }
}
