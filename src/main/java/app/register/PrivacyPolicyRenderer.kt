package app.register

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.features.register.PrivacyPolicyActivity
import com.norvalia.repace.model.CommonCodeModel
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The privacy-policy counterpart of renderPolicy: parses the reply off the main thread and shows
 * its HTML. A reply without a policy leaves the page as it was and allows a new request.
 */
class PrivacyPolicyRenderer(
    private val activity: PrivacyPolicyActivity,
    private val model: ResBaseModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val policyModel: CommonCodeModel = withContext(Dispatchers.IO) {
            Formatter.parseResponse(model, CommonCodeModel::class.java)
        } ?: return
        activity.policyRequested = true
        activity.binding.webView.loadDataWithBaseURL(null, policyPage(policyModel.value), "text/html", "UTF-8", null)
    }
}
