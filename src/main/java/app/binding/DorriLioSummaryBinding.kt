package app.binding

/** The LT summary's binding under the name its speed helper uses. */
typealias DorriLioSummaryBinding = databinding.FragmentLtTestSummaryBinding
