package app.dorriLio.ui

import androidx.viewbinding.ViewBinding

/** The LT stage screens' base under the names they use: the measuring screens' BaseTestFragment. */
typealias BaseTestFragment = app.test.ui.BaseTestFragment<ViewBinding>

typealias BaseMeasureFragment<T> = app.test.ui.BaseTestFragment<T>
