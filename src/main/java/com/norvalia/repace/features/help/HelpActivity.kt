/*
 * Shows help: a FAQ list loaded through FAQsViewModel, and a support mail address shown as text
 * and used by a send button. onCreate sets up the header, the mail button and the adapter's click
 * handler. It registers the result and failure observers, shows progress and then asks the view
 * model for the FAQs. renderFaqs hides progress and, on a successful response, replaces the list
 * contents.
 */
package com.norvalia.repace.features.help

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.FaqAdapter
import app.base.BaseActivity
import app.binding.ActivityHelpBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats.Formatter
import com.norvalia.repace.R
import com.norvalia.repace.model.FAQModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.FAQsViewModel
import extensions.observe
import extensions.observeFailure

/**
 * Help: the FAQ list, each question opening FAQDetailActivity, and the support mail address with
 * a button that starts a mail to it.
 */
class HelpActivity : BaseActivity<ActivityHelpBinding>() {

    private val viewModel: FAQsViewModel by viewModels()

    private val faqs = ArrayList<FAQModel>()
    /**
     * The adapter is built on this same list, so renderFaqs has to change it in place and notify
     * the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private val adapter = FaqAdapter(faqs)

    override fun createBinding(inflater: LayoutInflater): ActivityHelpBinding {
        val root = inflater.inflate(R.layout.activity_help, null, false)
        // Returns Nothing, so it can sit on the right of ?: and keep each found view non-null.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val header = ViewBindings.findChildViewById<View>(root, R.id.header) ?: missing(R.id.header)
        return ActivityHelpBinding(
            root as LinearLayout,
            ToolbarBinding.bind(header),
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvFaq) ?: missing(R.id.rvFaq),
            ViewBindings.findChildViewById<TextView>(root, R.id.tvEmailSupport) ?: missing(R.id.tvEmailSupport),
            ViewBindings.findChildViewById<Button>(root, R.id.btnSendEmail) ?: missing(R.id.btnSendEmail),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.header.titleText.text = getText(R.string.title_help)
        binding.header.backButton.setOnClickListener { finish() }
        val supportMail = getString(R.string.support_email)
        binding.tvEmailSupport.text = supportMail
        binding.btnSendEmail.setOnClickListener { sendMail(supportMail) }
        // FAQDetailActivity reads the question from "data" and the support address from "mail".
        adapter.onItemClick = { faq ->
            startActivity(
                Intent(this, FAQDetailActivity::class.java)
                    .putExtra("data", faq)
                    .putExtra("mail", supportMail)
            )
        }
        binding.rvFaq.layoutManager = LinearLayoutManager(this)
        binding.rvFaq.adapter = adapter
        // Observers are registered before loadFaqs, so the response reaches renderFaqs.
        observe(viewModel.result, ::renderFaqs)
        observeFailure(viewModel.failure, ::onApiError)
        showProgress(true)
        viewModel.loadFaqs()
    }

    private fun renderFaqs(result: ResBaseModel?) {
        hideProgress()
        // A null result or a success other than true shows the server message as a toast and keeps
        // the current list; progress is already hidden either way.
        if (result?.success != true) {
            showToast(result?.msg)
            return
        }
        // If the response cannot be parsed into FAQs, the current list is kept.
        val items = Formatter.parseResponse(result, Array<FAQModel>::class.java) ?: return
        faqs.clear()
        faqs.addAll(items)
        adapter.notifyDataSetChanged()
    }

    private fun sendMail(address: String) {
        // A mailto URI with ACTION_SENDTO offers only apps that handle mail, with the address
        // filled in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToastResource(R.string.no_app_handle_intent)
        }
    }
}
