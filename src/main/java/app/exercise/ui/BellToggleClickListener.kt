/*
 * Click handler for the pre-exercise treadmill screen. Kinds 0 and 1 ask the screen to confirm
 * exit, and any other kind toggles sound. The toggle flips the saved sound flag through the screen
 * and swaps the toolbar bell icon to match.
 */
package app.exercise.ui

import android.view.View
import com.norvalia.repace.R
import app.exercise.ui.TreadmillPreExerciseFragment as PreFreeExerciseTreadmillFragment
import database.AppPreferences

class BellToggleClickListener(
    private val kind: Int,
    private val owner: PreFreeExerciseTreadmillFragment
) : View.OnClickListener {
    /** The screen passes itself first. */
    constructor(owner: PreFreeExerciseTreadmillFragment, kind: Int) : this(kind, owner)

    override fun onClick(view: View) {
        val fragment = this.owner
        when (kind) {
            0, 1 -> fragment.confirmExit()
            else -> {
                // The saved preference decides which way to toggle, so the icon follows the stored
                // state rather than the image currently shown.
                if (AppPreferences.isSoundOn()) {
                    fragment.setSoundEnabled(false)
                    val binding = fragment.binding as app.binding.PreFreeTreadmillBinding
                    binding.toolbar.soundButton.setImageResource(R.drawable.ic_bell_mute)
                    // Only the mute path stops sound; turning sound back on starts nothing.
                    fragment.stopSound()
                } else {
                    fragment.setSoundEnabled(true)
                    val binding = fragment.binding as app.binding.PreFreeTreadmillBinding
                    binding.toolbar.soundButton.setImageResource(R.drawable.ic_bell)
                }
            }
        }
    }
}
