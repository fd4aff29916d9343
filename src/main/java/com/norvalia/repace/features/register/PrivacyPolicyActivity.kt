/*
 * Shows the privacy policy in a WebView. The layout is bound by hand, the view model's result and
 * failure streams are observed, and a request keyed "privacy" is sent through the view model's
 * repository in its coroutine scope. A successful result is handed to PrivacyPolicyRenderer, an
 * unsuccessful one shows its message as a toast, and failures go to onApiError.
 */
package com.norvalia.repace.features.register

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.base.BaseActivity
import app.binding.ToolbarBinding
import app.binding.WebPageBinding
import app.register.PrivacyPolicyRenderer
import app.viewmodel.callbacks.PolicyResultHandler
import com.norvalia.repace.R
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.PolicyViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.norvalia.repace.core.exception.Failure
import extensions.observe
import extensions.observeFailure
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class PrivacyPolicyActivity : BaseActivity<WebPageBinding>() {

    private val viewModel: PolicyViewModel by viewModels()

    var policyRequested = false

    /**
     * Binds header, then webView. id moves to R.id.webView only after the header is found, so a
     * missing header is the one reported when both views are missing.
     */
    override fun createBinding(inflater: LayoutInflater): WebPageBinding {
        val view = inflater.inflate(R.layout.activity_privacy_policy, null, false)
        // id of the first missing view, reported in the error below
        var id = R.id.header
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (headerView != null) {
            val header = ToolbarBinding.bind(headerView)
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            if (webView != null) {
                return WebPageBinding(view as LinearLayout, header, webView)
            }
            id = R.id.webView
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Does nothing while policyRequested is true; otherwise it sends the same request that
     * onCreate sends.
     */
    fun requestPolicy() {
        if (policyRequested) return
        viewModel.repository.invoke("privacy", viewModel.viewModelScope, PolicyResultHandler(viewModel) )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both observers are registered before the request at the end of onCreate is sent.
        observe(viewModel.result, ::renderGetPolicy)
        observeFailure(viewModel.failure, ::handleOnFailure)

        binding.headerInclude.titleText.text = getText(R.string.title_privacy_policy)
        binding.headerInclude.backButton.setOnClickListener {
            onBackPressed()
        }

        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true

            // zoom lock
            textZoom = 100
            setSupportZoom(false)
            displayZoomControls = false

            // mobile layout fit
            useWideViewPort = false
            loadWithOverviewMode = true

            // Pages loaded over HTTPS will not load HTTP subresources, and LOAD_NO_CACHE fetches
            // content from the network instead of the cache.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        // disable the overscroll effect
        binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
        // A transparent background lets the activity's background show behind the page.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        // This request is sent directly rather than through requestPolicy, so policyRequested is
        // not checked here.
        viewModel.repository.invoke("privacy", viewModel.viewModelScope, PolicyResultHandler(viewModel))
    }

    /**
     * A null model counts as failure. The progress indicator is hidden on both paths, and on
     * failure the toast gets model?.msg, which is null when the model is null.
     */
    private fun renderGetPolicy(model: ResBaseModel?) {
        hideProgress()
        val isSuccess = model?.success ?: false
        if (isSuccess) {
            launchSafely(PrivacyPolicyRenderer(this, model))
        } else {
            showToast(model?.msg)
        }
    }

    override fun handleOnFailure(failure: Failure) {
        onApiError(failure)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
