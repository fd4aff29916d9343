package listeners

import android.view.View
import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity

/** Click on a completion screen's action button; kind 11 is the LT test's "see result". */
class CompleteClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 11) (target as DorriLioCompleteActivity).navigateToResult()
    }
}
