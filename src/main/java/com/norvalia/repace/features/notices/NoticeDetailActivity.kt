/*
 * Shows one notice on a detail screen. A hand-written binding inflates the layout and requires
 * every child view. onCreate then sets the toolbar title, makes the back button finish the screen,
 * and fills the title, reformatted update time and HTML body from a NoticeModel passed as the
 * serializable intent extra "data". If that extra is absent, the fields show the text "null" and
 * the time is left blank.
 */
package com.norvalia.repace.features.notices

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.BaseBindingActivity
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.norvalia.repace.R
import com.norvalia.repace.model.NoticeModel
import app.binding.ActivityNoticeDetailBinding
import app.binding.ToolbarBinding
import logging.Logger
import java.text.SimpleDateFormat
import androidx.viewbinding.ViewBindings

class NoticeDetailActivity : BaseBindingActivity() {

    // Binds the layout by hand; the last looked-up id is reported if a view is missing
    override fun createBinding(inflater: LayoutInflater): LayoutBinding {
        val view = inflater.inflate(R.layout.activity_notice_detail, null, false)
        // missingId is moved forward before each lookup, so a null result falls through to the
        // throw with that view's id. For example, a missing tvTime leaves missingId at
        // R.id.tvTime.
        var missingId = R.id.header
        val headerView: View? = ViewBindings.findChildViewById(view, R.id.header)
        if (headerView != null) {
            val header = ToolbarBinding.bind(headerView)
            missingId = R.id.tvContent
            val tvContent = ViewBindings.findChildViewById(view, R.id.tvContent) as TextView?
            if (tvContent != null) {
                missingId = R.id.tvTime
                val tvTime = ViewBindings.findChildViewById(view, R.id.tvTime) as TextView?
                if (tvTime != null) {
                    missingId = R.id.tvTitleNotice
                    val tvTitleNotice = ViewBindings.findChildViewById(view, R.id.tvTitleNotice) as TextView?
                    if (tvTitleNotice != null) {
                        // The root is cast to LinearLayout, so a layout with a different root type
                        // throws ClassCastException here.
                        return ActivityNoticeDetailBinding(view as LinearLayout, header, tvContent, tvTime, tvTitleNotice)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (requireBinding() as ActivityNoticeDetailBinding).header.titleText.text = getText(R.string.title_notices)

        (requireBinding() as ActivityNoticeDetailBinding).header.backButton.setOnClickListener {
            finish()
        }

        // The safe cast gives null both when the extra is missing and when it holds another type.
        val notice = intent.getSerializableExtra("data") as? NoticeModel
        Logger.debug("data detail: ${notice?.htmlContent}")
        (requireBinding() as ActivityNoticeDetailBinding).tvTitleNotice.text = notice?.title.toString()
        (requireBinding() as ActivityNoticeDetailBinding).tvTime.text = try {
            val inputPattern = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val outputPattern = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val inputDate = inputPattern.parse(notice?.updatedAt.toString())
            outputPattern.format(inputDate)
        } catch (ex: Exception) {
            Logger.error(ex.toString())
            ""
        }
        (requireBinding() as ActivityNoticeDetailBinding).tvContent.text =  Html.fromHtml(notice?.htmlContent.toString())
    }
}
