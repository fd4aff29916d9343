package app.dorriLio.ui

import databinding.FragmentLtTestStartTreadmillBinding

/** The LT stage screens' bases under the names they use: the measuring screens' BaseTestFragment. */
typealias BaseTestFragment = app.test.ui.BaseTestFragment<FragmentLtTestStartTreadmillBinding>

typealias BaseMeasureFragment<T> = app.test.ui.BaseTestFragment<T>
