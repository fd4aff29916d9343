/*
 * Dismisses the fragment's calibration dialog if one is set, and otherwise does nothing.
 */
package app.test.ui

import androidx.viewbinding.ViewBinding

suspend fun retryCallback(fragment: BaseTestFragment<ViewBinding>) {
    fragment.calibrationDialog?.dismissDialog()
}
