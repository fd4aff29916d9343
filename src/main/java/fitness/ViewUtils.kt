package fitness

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import java.io.File
import util.setDistanceText
import util.setSpeedText
import views.hide
import views.setOnClick
import views.setTextColorRes
import views.setVisible
import views.show

/**
 * Static-style view helpers. Most forward to the extensions in [views] and [util], which hold the
 * behaviour.
 */
object ViewUtils {
    fun hide(view: View) = view.hide()

    /** The app's message dialog with [message] and one button, [okLabel], that closes it. */
    fun showMessage(activity: app.base.BaseActivity<*>, message: String, okLabel: String) =
        activity.showMessageDialog(contentText = message, okLabel = okLabel, onOkAction = {})

    fun show(view: View) = view.show()

    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    fun setTextColorRes(view: TextView, @ColorRes res: Int) = view.setTextColorRes(res)

    fun setOnClick(view: View, action: () -> Unit) = view.setOnClick(action)

    fun setSpeedText(view: TextView, speed: Double, unit: String?) = view.setSpeedText(speed, unit)

    fun setDistanceText(view: TextView, distance: Double, unit: String?) =
        view.setDistanceText(distance, unit)

    /** [value] rounded half up to a whole number, kept as a Double. */
    fun round(value: Double): Double = Math.round(value).toDouble()

    /** Detaches [view] from its parent, if it has one. */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun setScore(view: TextView, score: Int) {
        view.text = score.toString()
    }

    /** The last path segment of [uri] (for a content uri, usually its document id or file name). */
    fun getFileName(uri: Uri): String? = uri.lastPathSegment?.substringAfterLast('/')

    /** An empty file named [name] in [dir], replacing one already there; null without a name. */
    fun createTempFile(dir: File, name: String?): File? {
        if (name.isNullOrEmpty()) return null
        return File(dir, name).apply {
            delete()
            createNewFile()
        }
    }
}
