/*
 * Finishes a setting save on the coroutine: it hides progress, then reports success or shows the
 * server message.
 */
package app.dorriLio.ui

import com.norvalia.repace.features.dorriLio.DorriLioSettingFragment
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.CoroutineScope

class PutDorriLioSettingContinuation(
    private val fragment: DorriLioSettingFragment,
    private val model: ResBaseModel?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.hideProgress()
        if(model?.success == true) {
            fragment.onSettingSaved()
        } else {
            // A null model also lands here, and the toast is then given a null message.
            val msg = model?.msg
            fragment.baseActivity()?.showToast(msg)
        }
    }
}
