/*
 * A titled value display that cycles through measure types. The constructor builds the binding
 * from the inflated layout and applies the XML attributes. It then calls applyMeasureType so the
 * title and unit match the starting type. advanceMeasureType moves type to the next entry of
 * toggleList, wrapping at the end, and reapplies it; setMeasureType and the measureType property
 * jump straight to a given type. A unit set through setUnit lasts only until the next
 * applyMeasureType.
 */
package com.norvalia.repace.common.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.use
import app.binding.ExerciseToggleBinding
import app.measure.MeasureType
import logging.Logger
import com.norvalia.repace.R
import database.AppPreferences

class ExerciseToggleLayout : ConstraintLayout {
    var type:MeasureType = MeasureType.REST_TIME

    /**
     * Sets the cycle order for advanceMeasureType, which by default is every type in declaration
     * order. It may be replaced by a subset, but not by an empty list, because getNextType calls
     * last().
     */
    var toggleList:List<MeasureType> = MeasureType.values().toMutableList()

    lateinit var binding: ExerciseToggleBinding

    /** The type shown, as the running screens set it. */
    var measureType: MeasureType
        get() = type
        /**
         * Renamed on the JVM because the property setter would otherwise compile to the same
         * signature as the explicit setMeasureType function.
         */
        @JvmName("assignMeasureType") set(value) = setMeasureType(value)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = R.layout.layout_exercise_toggle.let { layoutRes ->
            val root: ConstraintLayout = LayoutInflater.from(context).inflate(layoutRes, this, false) as ConstraintLayout
            addView(root)
            val titleText: TextView = root.findViewById(R.id.title_text) ?: run {
                val missingId = root.resources.getResourceName(R.id.title_text)
                throw NullPointerException("Missing required view with ID: ".plus(missingId));
            }
            val unitText: TextView = root.findViewById(R.id.unit_text) ?: run {
                val missingId = root.resources.getResourceName(R.id.unit_text)
                throw NullPointerException("Missing required view with ID: ".plus(missingId));
            }
            val valueText: TextView = root.findViewById(R.id.value_text) ?: run {
                val missingId = root.resources.getResourceName(R.id.value_text)
                throw NullPointerException("Missing required view with ID: ".plus(missingId));
            }
            ExerciseToggleBinding(root, titleText, unitText, valueText)
        }
        context.obtainStyledAttributes(attrs, R.styleable.ExerciseToggleLayout).use {
            // Attribute indices: 2 is the title, 3 the value text size in pixels (defaulting to
            // the title's size), 0 the starting type as an ordinal, and 1 whether the unit shows.
            if (it.hasValue(2)) {
                setTitle(it.getString(2))
            }
            if (it.hasValue(3)) {
                binding.valueText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.getDimensionPixelSize(
                        3,
                        binding.titleText.textSize.toInt()
                    ).toFloat()
                )
            }
            if (it.hasValue(0)) {
                // An ordinal outside MeasureType's range throws here.
                type = MeasureType.values()[it.getInteger(0,0)]
            }
            if (it.hasValue(1)) {
                // Passing false sets GONE, and applyMeasureType skips a GONE unit, so the unit
                // stays hidden for good.
                setUnitVisibility(
                    if (it.getBoolean(1, true))
                        View.VISIBLE
                    else
                        View.GONE
                )
            }
        }

        applyMeasureType(type)

        Logger.log("initView " + binding.valueText.text + " "+ binding.unitText.text+ " "+ binding.titleText.text)

    }
    
    fun advanceMeasureType() {
        type = getNextType()
        applyMeasureType(type)
        Logger.log("MeasureType " + type +" ")
    }

    fun applyMeasureType(measureType: MeasureType) {
        binding.titleText.text = context.getString(measureType.labelRes)
        // INVISIBLE still counts as shown here, so the unit can reappear when a later type has
        // one.
        if (binding.unitText.visibility != View.GONE) {
            var unitRes: Int
            // these two types show speed and distance units of the chosen unit system
            when (measureType.ordinal) {
                2 -> {
                    if (AppPreferences.getUnitSystem() == "imperial") {
                        unitRes = R.string.mi_h
                    } else {
                        unitRes = R.string.km_h
                    }
                }
                4 -> {
                    if (AppPreferences.getUnitSystem() == "imperial") {
                        unitRes = R.string.miles_unit
                    } else {
                       unitRes = R.string.km_unit
                    }
                }
                else -> {
                    unitRes = measureType.unitRes
                }
            }

            // A unitRes of 0 means there is no unit; INVISIBLE keeps its space, so the layout does
            // not shift.
            if (unitRes == 0) {
                binding.unitText.visibility = View.INVISIBLE
            } else {
                binding.unitText.visibility = View.VISIBLE
                binding.unitText.text = context.getString(unitRes)
            }
        }
    }

    /**
     * Example with the list [A, B, C]: C wraps to A and B gives C. A type missing from the list
     * gives index -1 + 1 = 0, which is the first entry.
     */
    private fun getNextType(): MeasureType {
        return if (type == toggleList.last())
            toggleList.first()
        else {
            val nextIndex = toggleList.indexOf(type) + 1
            toggleList[nextIndex]
        }
    }

    public fun setMeasureType(measureType: MeasureType) {
        this.type = measureType
        applyMeasureType(measureType)
    }
    public fun setUnit(unit: String) {
        binding.unitText.text = unit
    }

    public fun setValue(value: String) {
        binding.valueText.text = value
    }

    private fun setUnitVisibility(visibility: Int) {
        binding.unitText.visibility = visibility
    }

    public fun setTitle(title: String?) {
        binding.titleText.text = title ?: ""
    }
}
