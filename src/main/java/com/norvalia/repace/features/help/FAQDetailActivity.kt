/*
 * Shows one FAQ entry taken from the launching intent and lets the user email support about it.
 * inflateBinding builds the view binding by hand: it checks each required child view in order and
 * throws on the first one that is missing. onCreate then uses that binding, through
 * requireBinding, to fill in the toolbar title, question, formatted update time, answer and
 * support address, and to wire the back and send-email buttons. It reads two intent extras: "data"
 * for the FAQModel and "mail" for the support address.
 */
package com.norvalia.repace.features.help

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import base.BaseBindingActivity as BaseActivity
import binding.FaqDetailBinding
import app.binding.ToolbarBinding
import com.norvalia.repace.R
import com.norvalia.repace.R.id as ViewIds
import com.norvalia.repace.model.FAQModel
import logging.Logger
import java.io.Serializable
import java.text.DateFormat
import java.text.SimpleDateFormat

class FAQDetailActivity : BaseActivity() {
    /**
     * The layout is inflated with no parent, and its root is cast to LinearLayout. The binding is
     * returned only when every looked-up child exists.
     */
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_fqa_detail, null, false)
        // Each required child view is looked up in turn; the first missing one is reported
        var missingId = ViewIds.btnSendEmail
        val sendEmailButton = ViewBindings.findChildViewById<Button>(view, ViewIds.btnSendEmail)
        if (sendEmailButton != null) {
            missingId = ViewIds.header
            val headerView = ViewBindings.findChildViewById<View>(view, ViewIds.header)
            if (headerView != null) {
                val header = ToolbarBinding.bind(headerView)
                missingId = ViewIds.tvAnswer
                val answerText = ViewBindings.findChildViewById<TextView>(view, ViewIds.tvAnswer)
                if (answerText != null) {
                    missingId = ViewIds.tvEmailSupport
                    val emailSupportText = ViewBindings.findChildViewById<TextView>(view, ViewIds.tvEmailSupport)
                    if (emailSupportText != null) {
                        missingId = ViewIds.tvTime
                        val timeText = ViewBindings.findChildViewById<TextView>(view, ViewIds.tvTime)
                        if (timeText != null) {
                            missingId = ViewIds.tvTitleQuestion
                            val questionText = ViewBindings.findChildViewById<TextView>(view, ViewIds.tvTitleQuestion)
                            if (questionText != null) {
                                missingId = ViewIds.tvTitleSupport
                                // tvTitleSupport must be present, but the binding keeps no
                                // reference to it.
                                if (ViewBindings.findChildViewById<TextView>(view, ViewIds.tvTitleSupport) != null) {
                                    return FaqDetailBinding(
                                        view as LinearLayout,
                                        sendEmailButton,
                                        header,
                                        answerText,
                                        emailSupportText,
                                        timeText,
                                        questionText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID set just before the lookup that failed. For example, if
        // tvAnswer is absent, the message names tvAnswer's resource and not btnSendEmail.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireBinding() as FaqDetailBinding).header.titleText.text = getText(R.string.title_faq)
        (requireBinding() as FaqDetailBinding).header.backButton.setOnClickListener { finish() }

        // If the "data" extra is absent or is not an FAQModel, item becomes null. The later
        // item?.x.toString() calls then produce the text "null" instead of throwing.
        val serializableExtra: Serializable? = intent.getSerializableExtra("data")
        val item = if (serializableExtra is FAQModel) {
            serializableExtra
        } else {
            null
        }
        val email = intent.getStringExtra("mail")

        (requireBinding() as FaqDetailBinding).questionText.text = item?.question.toString()

        (requireBinding() as FaqDetailBinding).timeText.text = try {
            // Input needs a literal T between date and time, and output replaces it with a space.
            // Both formats use the default time zone, so the clock values are unchanged. parse
            // reads only from the start of the text, so anything after the seconds is ignored.
            val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val result = outputFormat.format(inputFormat.parse(item?.updatedAt.toString()))
            result
        } catch (e: java.lang.Exception) {
            // Any parse failure, including the "null" text from a missing item, is logged and
            // leaves the time text empty.
            Logger.log(e.toString())
            ""
        }

        (requireBinding() as FaqDetailBinding).answerText.text = item?.answer.toString()

        (requireBinding() as FaqDetailBinding).emailSupportText.text = email

        (requireBinding() as FaqDetailBinding).sendEmailButton.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits handlers to apps that accept mailto links.
            // The recipient comes from the "mail" extra placed in the URI.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$email")
                putExtra(Intent.EXTRA_EMAIL, "")
                putExtra(Intent.EXTRA_SUBJECT, "")
            }

            val packageManager = packageManager

            // Check if there is an email app available to handle the intent
            if (intent.resolveActivity(packageManager) != null) {
                // When no activity resolves, the no_app_handle_intent string is passed to
                // toastError instead of starting the intent.
                startActivity(intent);
            } else R.string.no_app_handle_intent.toastError()

        }
    }

}
