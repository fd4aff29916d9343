/*
 * Advances the instruction pager one page per click. On the last page it saves the checkbox state
 * under the INSTRUCTIONS preference, runs onDone and dismisses the holder's dialog.
 */
package app.dialog

import android.view.View
import android.widget.CheckBox
import androidx.viewpager2.widget.ViewPager2
import helpers.prefs
import helpers.putBoolean

class NextButtonClickListener(private val dvm: InstructionDialogHolder, private val viewPager: ViewPager2, private val dontShowCheckBox: CheckBox) : View.OnClickListener {
    override fun onClick(v: View?) {
        val dontShowChecked = dontShowCheckBox.isChecked
        // With three instructions, pages 0 and 1 advance and page 2 finishes. An empty list gives
        // a limit of -1, so the first click finishes at once.
        if (viewPager.currentItem < dvm.instructions.size.minus(1)) {
            viewPager.currentItem = viewPager.currentItem + 1
        } else {
            prefs().putBoolean("INSTRUCTIONS", dontShowChecked)

            viewPager.unregisterOnPageChangeCallback(PageChangeListener(dvm))
            dvm.onDone?.invoke()

            // Close the dialog
            dvm.dialog?.dismiss()
        }
    }
}
