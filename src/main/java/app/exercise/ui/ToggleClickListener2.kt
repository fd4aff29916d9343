/*
 * Click listener for the prescription screen: types 0 and 1 both dismiss the screen, and any other
 * type toggles sound.
 */
package app.exercise.ui

import android.view.View
import database.AppPreferences

import com.norvalia.repace.R

internal class ToggleClickListener2(
    private val owner: ExercisePrescriptionFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> owner.dismissScreen()
            1 -> owner.dismissScreen()
            else -> if (AppPreferences.isSoundOn()) {
                owner.soundEnabled = false
                owner.binding.toolbar.bellIcon.setImageResource(R.drawable.ic_bell_mute)
                owner.stopSpeaking()
            } else {
                owner.soundEnabled = true
                owner.binding.toolbar.bellIcon.setImageResource(R.drawable.ic_bell)
            }
        }
    }
}
