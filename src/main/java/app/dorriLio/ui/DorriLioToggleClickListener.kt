/*
 * Handles clicks on the detail screen according to kind. Kind 0 toggles an info panel using the
 * fragment's isOpen flag: opening slides leftPanel up by the fragment's offset, and closing slides
 * it back. Any other kind runs CheckBlePairedCoroutine2 with an OpenSummaryAction on the
 * fragment's IO path. The offset must already have been set by DorriLioLayoutListener, or the
 * slide distance is 0.
 */
package app.dorriLio.ui

import android.animation.ObjectAnimator
import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioFragment
import app.binding.ItemDetailBinding

class DorriLioToggleClickListener(
    val fragment: DorriLioFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val t = fragment
        when (kind) {
            0 -> {
                // isOpen works as a flag: 0 means closed, and any other value takes the closing
                // branch and resets it to 0.
                if (t.isOpen == 0) {
                    t.isOpen = 1
                    (t.binding as ItemDetailBinding).iconImage.setBackgroundResource(R.drawable.ic_x_circle)
                    // Slides leftPanel up by offset, the divider height recorded by
                    // DorriLioLayoutListener.
                    ObjectAnimator.ofFloat(
                        (t.binding as ItemDetailBinding).leftPanel,
                        "translationY",
                        -t.offset.toFloat(),
                    ).apply {
                        duration = 500
                        start()
                        // Only the opening animation notifies the fragment's animatorListener. The
                        // listener is added after start(), so with no start delay it gets the end
                        // callback but not the start one.
                        addListener(t.animatorListener)
                    }
                } else {
                    // Closing restores the title and hides bottomPanel at once, before the 500 ms
                    // slide back to translation 0 begins.
                    t.isOpen = 0
                    (t.binding as ItemDetailBinding).iconImage.setBackgroundResource(R.drawable.ic_help_circle)
                    (t.binding as ItemDetailBinding).titleText.visibility = View.VISIBLE
                    (t.binding as ItemDetailBinding).bottomPanel.visibility = View.GONE
                    ObjectAnimator.ofFloat(
                        (t.binding as ItemDetailBinding).leftPanel,
                        "translationY",
                        0f,
                    ).apply {
                        duration = 500
                        start()
                    }
                }
            }
            else -> {
                // Every kind except 0 lands here.
                t.executeIO { CheckBlePairedCoroutine2(t, OpenSummaryAction(t)).run() }
            }
        }
    }
}
