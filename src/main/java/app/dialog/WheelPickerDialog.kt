package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.NumberPicker
import adapters.WheelPickerAdapter
import com.norvalia.repace.R
import kotlin.math.abs

/**
 * One wheel of WheelPickerAdapter choices. It opens on the choice nearest to [value]; OK passes
 * the picked choice, in the unit its label shows, to the confirm callback.
 */
class WheelPickerDialog(private val context: Context) {

    private var adapter: WheelPickerAdapter? = null
    private var onConfirm: ((Double) -> Unit)? = null
    private var dialog: AlertDialog? = null

    /** Value to start on, in the adapter's stored unit (cm or kg). */
    var value: Double = 0.0

    fun setAdapter(adapter: WheelPickerAdapter) {
        this.adapter = adapter
    }

    fun setOnConfirm(onConfirm: (Double) -> Unit) {
        this.onConfirm = onConfirm
    }

    fun show() {
        val adapter = adapter ?: return
        if (adapter.getItemCount() == 0) return
        val wheel = NumberPicker(context)
        wheel.minValue = 0
        wheel.maxValue = adapter.getItemCount() - 1
        wheel.displayedValues = Array(adapter.getItemCount()) { adapter.getItemLabel(it) }
        wheel.wrapSelectorWheel = false
        wheel.value = adapter.values.indices.minByOrNull { abs(adapter.values[it] - value) } ?: 0
        wheel.setOnValueChangedListener { _, _, position -> adapter.onValueChanged(adapter.getItemLabel(position)) }
        dialog = AlertDialog.Builder(context)
            .setView(wheel)
            .setPositiveButton(context.getString(R.string.btn_ok)) { _, _ ->
                onConfirm?.invoke(adapter.displayValue(wheel.value))
            }
            .setNegativeButton(context.getString(R.string.btn_cancel)) { _, _ -> adapter.onReset() }
            .show()
    }
}
