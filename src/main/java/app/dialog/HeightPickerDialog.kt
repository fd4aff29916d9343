package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import picker.PickerAdapter
import com.norvalia.repace.R

/**
 * Imperial height: a feet wheel from the adapter's labels and an inches wheel (0 to 11). OK
 * passes the height in centimetres to the change callback, e.g. 5 ft 11 in gives about 180.3.
 */
class HeightPickerDialog(private val context: Context) {

    private var adapter: PickerAdapter? = null
    private var onChanged: ((Double) -> Unit)? = null

    /** Feet to start on; the nearest label is chosen. */
    var integerPart = 0
    /** Inches to start on, 0 to 11. */
    var fractionPart = 0

    fun setAdapter(adapter: PickerAdapter) {
        this.adapter = adapter
    }

    fun setOnChanged(onChanged: (Double) -> Unit) {
        this.onChanged = onChanged
    }

    fun show() {
        val adapter = adapter ?: return
        if (adapter.getItemCount() == 0) return
        val labels = Array(adapter.getItemCount()) { adapter.getItemLabel(it) }
        val feet = NumberPicker(context)
        feet.minValue = 0
        feet.maxValue = labels.size - 1
        feet.displayedValues = labels
        feet.wrapSelectorWheel = false
        feet.value = labels.indices.minByOrNull { Math.abs((labels[it].toIntOrNull() ?: 0) - integerPart) } ?: 0
        feet.setOnValueChangedListener { _, _, position -> adapter.onValueChanged(labels[position]) }
        val inches = NumberPicker(context)
        inches.minValue = 0
        inches.maxValue = 11
        inches.value = fractionPart.coerceIn(0, 11)
        val wheels = LinearLayout(context)
        wheels.orientation = LinearLayout.HORIZONTAL
        wheels.addView(feet)
        wheels.addView(inches)
        AlertDialog.Builder(context)
            .setView(wheels)
            .setPositiveButton(context.getString(R.string.btn_ok)) { _, _ ->
                val footValue = (labels[feet.value].toIntOrNull() ?: 0) + inches.value / 12.0
                // 0.032808 feet per centimetre, the factor MeasureFormats.convertHeight uses.
                onChanged?.invoke(footValue / 0.032808)
            }
            .setNegativeButton(context.getString(R.string.btn_cancel)) { _, _ -> adapter.onReset() }
            .show()
    }
}
