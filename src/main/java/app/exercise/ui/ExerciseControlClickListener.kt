/*
 * Maps a button's fixed action rank to one control action on FreeExerciseFragment: rank 0 cycles
 * the measure type, ranks 1 and 3 finish the exercise, rank 2 toggles sound, and any other rank
 * toggles pause. Pause and resume flip the fragment's autoStart flag, send the same
 * TIME_ACTION_BROADCAST through the base activity and speak a status message. Ranks 2 and pause
 * cast binding with !!, so they throw if binding is null or not an ExerciseTimerBinding.
 */
package app.exercise.ui

import android.content.Intent
import android.view.View
import app.base.BaseFragment
import app.binding.ExerciseTimerBinding
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.ExerciseToggleLayout
import database.AppPreferences

/*
 The click action listener for the exercise control buttons: pause, finish, sound toggle, etc.
 */
class ExerciseControlClickListener(private val fragment: FreeExerciseFragment, private val actionRank: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionRank) {
            0 -> {
                if (view is ExerciseToggleLayout) {
                    // The toggle advances first so view.type already holds the new type when the
                    // fragment is told of it.
                    view.advanceMeasureType()
                    fragment.onMeasureTypeChanged(view.type)
                    BaseFragment.launchOnMain(fragment) { fragment.toggleOrder() }
                }
            }
            1 -> {
                fragment.finishExercise()
            }
            2 -> {
                // Each tap flips the stored sound preference, keep-awake and the icon.
                if (AppPreferences.isSoundOn()) {
                    fragment.setSoundEnabled(false)
                    (fragment.binding!! as ExerciseTimerBinding).soundControl.soundIcon.setImageResource(R.drawable.ic_bell_mute)
                } else {
                    fragment.setSoundEnabled(true)
                    (fragment.binding!! as ExerciseTimerBinding).soundControl.soundIcon.setImageResource(R.drawable.ic_bell)
                }
            }
            3 -> {
                fragment.finishExercise()
            }
            else -> {
                // The same broadcast action both pauses and resumes the timer.
                if (fragment.autoStart) {
                    fragment.autoStart = false
                    Intent("TIME_ACTION_BROADCAST").also { action ->
                        action.putExtra("TIME_ACTION_KEY", "PAUSE_ACTION")
                        fragment.baseActivity?.sendBroadcast(action)
                    }
                    // Spoken only after autoStart is cleared and the broadcast has been sent.
                    fragment.speakText(fragment.getString(R.string.tts_exercise_paused))
                } else {
                    (fragment.binding!! as ExerciseTimerBinding).pauseIcon.setImageResource(R.drawable.ic_pause)
                    fragment.autoStart = true
                    Intent("TIME_ACTION_BROADCAST").also { action ->
                        action.putExtra("TIME_ACTION_KEY", "PAUSE_ACTION")
                        fragment.baseActivity?.sendBroadcast(action)
                    }
                    fragment.speakText(fragment.getString(R.string.tts_exercise_resumed))
                }
            }
        }
    }
}
