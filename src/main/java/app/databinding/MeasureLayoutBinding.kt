package app.databinding

/** The measure toggles' layout (layout_measure_toggle) is bound by app.binding.MeasureToggleBinding. */
typealias MeasureLayoutBinding = app.binding.MeasureToggleBinding
