/*
 * Handles the upload response for a treadmill result. The progress indicator is hidden whatever
 * the outcome. Only a success flag of true marks the result as uploaded, enables Done and hides
 * the sync and back buttons.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioTreadmillResultFragment
import com.norvalia.repace.model.ResBaseModel
import fitness.ViewUtils

class TreadmillResultHandler(private val receiver: DorriLioTreadmillResultFragment) : Function1<ResBaseModel, Unit> {
    override fun invoke(p1: ResBaseModel) {
        receiver.hideProgress()
        // success is nullable; both null and false leave the buttons as they were.
        if (p1.success == true) {
            receiver.resultUi.setResultUploaded()
            receiver.binding.btnDone.isEnabled = true
            ViewUtils.hide(receiver.binding.btnSyncResult)
            ViewUtils.hide(receiver.binding.header.imvBack)
        }
    }
}
