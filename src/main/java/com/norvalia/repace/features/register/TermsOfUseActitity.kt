/*
 * Shows the terms-of-use page inside a WebView under a toolbar. onCreate subscribes
 * renderGetPolicy to the view model's result and onApiError to its failure, sets up the header and
 * WebView, then asks the view model's repository for the "terms" policy with a PolicyResultHandler
 * bound to that view model. Each result goes through renderGetPolicy, which hides progress and
 * either renders the policy or shows the returned message.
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
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.binding.ToolbarBinding
import app.binding.WebViewBinding
import app.viewmodel.callbacks.PolicyResultHandler
import com.norvalia.repace.R
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.PolicyViewModel
import app.register.renderPolicy
import extensions.observe
import extensions.observeFailure

class TermsOfUseActitity : BaseActivity<WebViewBinding>() {
    private val viewModel by viewModels<PolicyViewModel>()
    var isPolicyLoaded = false

    /**
     * Looks up the required children in layout order, and missingId tracks the one being checked.
     * A missing header makes the exception name header, and a missing webView makes it name
     * webView. The root is cast to LinearLayout.
     */
    override fun createBinding(inflater: LayoutInflater): WebViewBinding {
        val view = inflater.inflate(R.layout.activity_terms_of_use, null, false)
        var missingId = R.id.header
        val header = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (header != null) {
            val toolbar = ToolbarBinding.bind(header)
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.webView)
            if (webView != null) {
                return WebViewBinding(view as LinearLayout, toolbar, webView)
            }
            missingId = R.id.webView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    /**
     * Sends the same "terms" request as onCreate, but only while isPolicyLoaded is false.
     */
    fun loadPolicy() {
        if (!isPolicyLoaded) {
            viewModel.repository.invoke("terms", viewModel.viewModelScope, PolicyResultHandler(viewModel))
        }
    }

    private fun renderGetPolicy(result: ResBaseModel?) {
        hideProgress()
        // A null result counts as failure, so the else branch then passes a null message to
        // showToast.
        val success = result?.success == true
        if (success) {
            launchSafely {
                renderPolicy(result)
            }
        } else {
            showToast(result?.msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observe(viewModel.result, ::renderGetPolicy)
        observeFailure(viewModel.failure, ::onApiError)
        with(binding) {
            toolbar.titleText.text = getText(R.string.title_terms_of_use)
            toolbar.backButton.setOnClickListener { finish() }

            val settings = webView.settings
            // JavaScript and DOM storage are turned on for the page content that renderPolicy
            // loads.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true

            // Fixes page text at 100 percent, and zoom is disabled on the next lines.
            settings.textZoom = 100

            settings.setSupportZoom(false)
            settings.displayZoomControls = false

            // With no wide viewport, the page is laid out at the WebView's own width.
            settings.useWideViewPort = false
            settings.loadWithOverviewMode = true

            // An HTTPS page may not load HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

            // The cache is bypassed, so each load fetches fresh content.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE

            webView.overScrollMode = WebView.OVER_SCROLL_NEVER
            webView.setBackgroundColor(Color.TRANSPARENT)
        }
        // Runs after both observers are registered, so the answer reaches renderGetPolicy or
        // onApiError.
        viewModel.repository.invoke("terms", viewModel.viewModelScope, PolicyResultHandler(viewModel))
    }
}
