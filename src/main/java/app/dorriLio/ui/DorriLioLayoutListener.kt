/*
 * On each global layout pass, records the divider's height in the fragment's offset and pushes the
 * bottom panel down below the info container plus a fixed 8dp gap.
 */
package app.dorriLio.ui

import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.norvalia.repace.features.dorriLio.DorriLioFragment
import app.binding.ItemDetailBinding

class DorriLioLayoutListener(
    val fragment: DorriLioFragment,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // offset is the distance DorriLioToggleClickListener slides leftPanel up by when the panel
        // opens.
        fragment.offset = (fragment.binding as ItemDetailBinding).dividerView.height
        val params =
            (fragment.binding as ItemDetailBinding).bottomPanel.layoutParams as ViewGroup.MarginLayoutParams
        // Example: at densityDpi 480 the gap is 480 / 160 * 8 = 24 px, so a 300 px info container
        // gives a 324 px top margin.
        params.setMargins(
            params.leftMargin,
            // 8dp converted to pixels
            (fragment.binding as ItemDetailBinding).infoContainer.height +
                (fragment.requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 8f).toInt(),
            params.rightMargin,
            params.bottomMargin,
        )
    }
}
