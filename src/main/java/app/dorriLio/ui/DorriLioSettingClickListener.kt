/*
 * Handles clicks on the settings screen, with the action code given at construction choosing the
 * effect. Codes 0 and 5 only refresh the views, and 1 resets the settings. Codes 2 to 4 apply a
 * preset and then refresh. Any other code saves the three seek bar values for the current userType
 * through the view model and closes the screen.
 */
package app.dorriLio.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.viewmodel.callbacks.UpdateDorriLioSettingCoroutine
import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DorriLioSettingClickListener(
    private val fragment: DorriLioSettingFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.refreshViews()
            1 -> fragment.resetSettings()
            2 -> {
                fragment.applyFirstPreset()
                fragment.refreshViews()
            }
            3 -> {
                fragment.applySecondPreset()
                fragment.refreshViews()
            }
            4 -> {
                fragment.applyThirdPreset()
                fragment.refreshViews()
            }
            5 -> fragment.refreshViews()
            else -> {
                // Without a userType nothing is saved and the screen stays open.
                if (fragment.userType != null) {
                    // Half the seek bar progress, rounded to three decimals
                    val thirdIntensity = Math.round(fragment._binding!!.thirdSeekBar.progress.toDouble() / 2 * 1000.0) / 1000.0
                    val thirdDurationSec = fragment._binding!!.firstSeekBar.progress
                    val thirdSpeed = fragment._binding!!.secondSeekBar.progress

                    val settings: DorriLioSettingViewModel = fragment.viewModel.value
                    val setting = fragment.userType!!

                    // The save runs on the IO dispatcher and is not awaited, so closeScreen runs
                    // before it completes.
                    settings.viewModelScope.launch(
                        Dispatchers.IO,
                        block = UpdateDorriLioSettingCoroutine(
                            setting,
                            thirdDurationSec,
                            thirdSpeed,
                            thirdIntensity,
                            settings
                        )
                    )
                    fragment.closeScreen()
                }
            }
        }
    }
}
