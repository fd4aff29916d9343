/*
 * A Runnable that, when run later, writes the layout's height into a shared integer reference so
 * the code that posted it can read the value afterwards.
 */
package app.exercise.ui

import android.widget.LinearLayout
import kotlin.jvm.internal.Ref

class DelayedHeightCapture(
    private val layout: LinearLayout?,
    private val height: Ref.IntRef,
    private val kind: Int
) : Runnable {
    override fun run() {
        // Kind 0 takes the laid-out height and any other kind takes the measured height; a null
        // layout leaves the reference unchanged.
        when (kind) {
            0 -> {
                if (layout != null) {
                    height.element = layout.height
                }
            }
            else -> {
                if (layout != null) {
                    height.element = layout.measuredHeight
                }
            }
        }
    }
}
