package app.binding

/** The LT summary's binding under the name its start-button helpers use. */
typealias SummaryBinding = databinding.FragmentLtTestSummaryBinding
