/*
 * Handles the response to a result upload on the complete screen. It stores the detail id, marks
 * the result uploaded and enables the action button on success, or disables the button and shows
 * the message on failure.
 */
package app.dorriLio.ui

import app.binding.FooterBinding
import android.speech.tts.TextToSpeech
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResDorriLioResultModel
import database.AppPreferences

class DorriLioResultHandler2(private val receiver: DorriLioCompleteActivity) : (ResBaseModel) -> Unit {
    override fun invoke(result: ResBaseModel) {
        receiver.hideProgress()
        if (result.success == true) {
            val data = result.data
            // Any data that is not a ResDorriLioResultModel leaves the id at 0L.
            receiver.dorriLioDetailId = if (data is ResDorriLioResultModel) data.id else 0L
            receiver.dorriLioResultUI.setResultUploaded()
            (receiver.binding as FooterBinding).actionButton.isEnabled = true

            // The completion phrase is spoken only while sound is on and tts is not null.
            // QUEUE_FLUSH drops any utterance still queued.
            if (AppPreferences.isSoundOn()) {
                receiver.tts?.speak(receiver.getString(R.string.tts_lt_test_complete), TextToSpeech.QUEUE_FLUSH, null, "")
            }
        } else {
            (receiver.binding as FooterBinding).actionButton.isEnabled = false
            // On failure the server message is shown as a toast.
            receiver.showToast(result.msg)
        }
    }
}
