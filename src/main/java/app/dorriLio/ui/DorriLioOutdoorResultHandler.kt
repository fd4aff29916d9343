/*
 * Handles the response to an outdoor result upload. The progress is hidden for every response;
 * only a success also changes the screen.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioOutdoorResultActivity
import com.norvalia.repace.model.ResBaseModel
import views.hide

class DorriLioOutdoorResultHandler(private val receiver: DorriLioOutdoorResultActivity) : (ResBaseModel) -> Unit {
    override fun invoke(result: ResBaseModel) {
        receiver.hideProgress()
        // A null success value is treated like false.
        if (result.success == true) {
            receiver.resultData.setResultUploaded()
            receiver.binding.actionButton.isEnabled = true
            receiver.binding.btnSyncResult.hide()
            receiver.binding.header.imvBack.hide()
        }
    }
}
