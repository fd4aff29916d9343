/*
 * Shows or hides one of three setting cards on click. Action 0 selects the third card, 1 selects
 * the first, and any other value selects the second. The fragment's flag for that card is flipped
 * and the card's visibility set to match, so flag and view stay in step.
 */
package app.dorriLio.ui

import android.view.View
import app.binding.SettingsBinding
import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment

class DorriLioToggleClickListener2(
    private val fragment: DorriLioSettingFragment,
    private val binding: SettingsBinding,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (fragment.isThirdCardVisible) {
                    fragment.isThirdCardVisible = false
                    // INVISIBLE keeps the card's layout space, so nearby views do not shift when
                    // it is hidden.
                    binding.thirdCard.setVisibility(View.INVISIBLE)
                } else {
                    fragment.isThirdCardVisible = true
                    binding.thirdCard.setVisibility(View.VISIBLE)
                }
            }
            1 -> {
                if (fragment.isFirstCardVisible) {
                    fragment.isFirstCardVisible = false
                    binding.firstCard.setVisibility(View.INVISIBLE)
                } else {
                    fragment.isFirstCardVisible = true
                    binding.firstCard.setVisibility(View.VISIBLE)
                }
            }
            else -> {
                if (fragment.isSecondCardVisible) {
                    fragment.isSecondCardVisible = false
                    binding.secondCard.setVisibility(View.INVISIBLE)
                } else {
                    fragment.isSecondCardVisible = true
                    binding.secondCard.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
