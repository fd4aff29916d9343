/*
 * When a page is selected, sets the holder's button label to skip on the last instruction page and
 * to next otherwise; for example, with three pages only position 2 shows skip, and a null context
 * leaves the label unchanged.
 */
package app.dialog

import androidx.viewpager2.widget.ViewPager2
import com.norvalia.repace.R

class PageChangeListener(private val dvm: InstructionDialogHolder) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        dvm.view.context?.run {
            dvm.textView?.text = getString(if (position == dvm.instructions.size.minus(1)) R.string.btn_skip else R.string.btn_next)
        }
    }

}
