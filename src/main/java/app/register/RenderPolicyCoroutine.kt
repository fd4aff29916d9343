package app.register

import app.format.MeasureFormats.Formatter
import com.norvalia.repace.features.register.TermsOfUseActitity
import com.norvalia.repace.model.CommonCodeModel
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Parses the policy response and shows its HTML in the web view
suspend fun TermsOfUseActitity.renderPolicy(model: ResBaseModel) {
    // Parsing runs on the IO context. A null result leaves the web view untouched and
    // isPolicyLoaded unchanged.
    val policyModel: CommonCodeModel? = withContext(Dispatchers.IO) {
        Formatter.parseResponse(model, CommonCodeModel::class.java)
    }
    policyModel?.let {
        isPolicyLoaded = true
        binding.webView.loadDataWithBaseURL(null, policyPage(it.value), "text/html", "UTF-8", null)
    }
}

/**
 * Wraps the policy HTML in a page sized for the phone. Null or empty HTML gives an empty page
 * instead of the wrapper.
 */
fun policyPage(htmlContent: String?): String =
    if (!htmlContent.isNullOrEmpty()) {
        buildString {
            append("<!DOCTYPE html>")
            append("<html>")
            append("<head>")
            append("<title></title>")
            // The viewport tag and the img rules scale embedded images down to the screen
            // width while keeping their aspect ratio.
            append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">")
            append("<style>")
            append("    .android_fixed img {")
            append("       max-width: 100% !important;")
            append("       height: auto !important;")
            append("       width:auto !important;")
            append("     }")
            append("</style>")
            append("</head>")
            append("<body>")
            append("<div class=\"android_fixed\">")
            append(htmlContent)
            append("</div>")
            append("</body>")
            append("</html>")
        }
    } else {
        ""
    }
