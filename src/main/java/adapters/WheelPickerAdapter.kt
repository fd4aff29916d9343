package adapters

import app.format.MeasureFormats
import com.norvalia.repace.model.WheelPickerModel
import picker.PickerAdapter

/**
 * The choices of a WheelPickerDialog. Values are kept in centimetres or kilograms; with unitType
 * "UNIT_TYPE_WEIGHT" they are shown (and picked) in the unit system's unit, so 60 kg reads
 * "132.3 lbs" in imperial.
 */
class WheelPickerAdapter(private val model: WheelPickerModel) : PickerAdapter() {

    /** "UNIT_TYPE_HEIGHT" or "UNIT_TYPE_WEIGHT". */
    var unitType: String = ""

    val values: List<Double> get() = model.values

    /** The value row [position] stands for, in the unit its label shows. */
    fun displayValue(position: Int): Double {
        val value = model.values[position]
        return if (unitType == "UNIT_TYPE_WEIGHT") MeasureFormats.Formatter.toPounds(value) else value
    }

    override fun getItemCount(): Int = model.values.size

    override fun getItemLabel(position: Int): String {
        val value = displayValue(position)
        val text = if (value % 1.0 == 0.0) value.toInt().toString() else value.toString()
        return "$text ${model.unit}"
    }

    override fun onValueChanged(vale: String) {}

    override fun onReset() {}
}
