package app.binding

/** The treadmill LT rest screen's binding under the name its narration toggle uses. */
typealias PreDorriLioTreadmillBinding = FragmentPreDorriLioTreadmillBinding
