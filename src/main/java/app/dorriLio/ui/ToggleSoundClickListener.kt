/*
 * Click listener on the outdoor fragment whose action depends on the mode it is given. The
 * stop-dialog modes use the "StopDorriLioDialog" tag, and mode 1 sets the narration button icon
 * from ExerciseSessionManager.isMuted().
 */
package app.dorriLio.ui

import app.dorriLio.ui.DorriLioOutdoorFragment as DorriLioStartOutdoorFragment
import com.norvalia.repace.R
import database.ExerciseSessionManager

/**
 * Mode 1 toggles the sound; every other mode shows the stop dialog.
 */
internal class ToggleSoundClickListener(
    private val owner: DorriLioStartOutdoorFragment,
    private val mode: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View?) {
        when (mode) {
            0 -> with(owner) {
                showStopDialog("StopDorriLioDialog")
            }
            1 -> with(owner) {
                // Branches on the stored preference and flips it.
                if (ExerciseSessionManager.isMuted()) {
                    // When muted, narration is also stopped. The unmuted branch has no counterpart
                    // to that; it only restores the bell icon and calls setKeepAwake(true).
                    setKeepAwake(false)
                    binding.headerInclude.narrationButton.setImageResource(R.drawable.ic_bell_mute)
                    stopNarration()
                } else {
                    setKeepAwake(true)
                    binding.headerInclude.narrationButton.setImageResource(R.drawable.ic_bell)
                }
            }
            else -> with(owner) {
                showStopDialog("StopDorriLioDialog")
            }
        }
    }
}
