package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.DatePicker
import app.picker.DatePickedCallback
import com.norvalia.repace.R
import java.util.Calendar

/**
 * A date wheel opening on [calendar]; DateChangedListener copies each change into a copy of it,
 * and OK hands that copy to [onPicked]. Dates after today cannot be picked.
 */
class DatePickerController(
    private val context: Context,
    initial: Calendar?,
    private val onPicked: DatePickedCallback
) {
    var calendar: Calendar? = (initial ?: Calendar.getInstance()).clone() as Calendar

    fun show() {
        val start = calendar ?: Calendar.getInstance()
        val picker = DatePicker(context)
        picker.maxDate = System.currentTimeMillis()
        picker.init(
            start.get(Calendar.YEAR),
            start.get(Calendar.MONTH),
            start.get(Calendar.DAY_OF_MONTH),
            DateChangedListener(this)
        )
        AlertDialog.Builder(context)
            .setView(picker)
            .setPositiveButton(context.getString(R.string.btn_ok)) { _, _ -> calendar?.let { onPicked(it) } }
            .setNegativeButton(context.getString(R.string.btn_cancel), null)
            .show()
    }
}
