/*
 * A text view that shows one of two texts from XML, imperial or metric, chosen by the stored unit
 * system, and rechecks that choice whenever its aggregated visibility changes.
 */
package com.norvalia.repace.common.customview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.use
import com.norvalia.repace.R
import database.AppPreferences

class UnitMeasureTextView : AppCompatTextView{
    
    private var isAggregatedVisible:Boolean = false
    private var metricText: String? = null
    private var imperialText: String? = null

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        android.R.attr.textViewStyle
    ) {
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.UnitMeasureText).use {
                if (it.hasValue(1)) {
                    metricText = it.getString(1)
                }
                if (it.hasValue(0)) {
                    imperialText = it.getString(0)
                }
            }
        }
        // In the layout editor, preferences are not read: the metric text is shown, or the
        // imperial text if metric is absent.
        if (this.isInEditMode) text = (metricText ?: imperialText) else text = if (AppPreferences.getUnitSystem() == "imperial") imperialText else metricText
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Because the flag starts false, the first visible pass refreshes the text, and a unit
        // change made while the view was hidden shows once it is visible again.
        if (isVisible != isAggregatedVisible) {
            isAggregatedVisible = isVisible
            text = if (AppPreferences.getUnitSystem() == "imperial") imperialText else metricText
        }
    }
}
