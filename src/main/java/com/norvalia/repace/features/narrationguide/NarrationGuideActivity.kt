/*
 * Shows the narration guide setting as an on/off switch image and wires the screen's controls. The
 * view model loads the member setting in onCreate. renderMemberSetting stores that setting and
 * picks the switch icon. After a successful update, renderUpdateMemberSetting queues a guide sync
 * and reloads, so the icon follows the saved value. memberSetting carries the last loaded state
 * between the two callbacks.
 */
package com.norvalia.repace.features.narrationguide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import binding.ActivityNarrationGuideBinding
import app.binding.ToolbarBinding
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import app.format.MeasureFormats.Formatter
import logging.Logger
import base.BaseBindingActivity as BaseActivity
import narration.NarrationGuideClickListener
import extensions.observe
import extensions.observeFailure

class NarrationGuideActivity : BaseActivity() {

    val viewModel: PreferenceViewModel by viewModels()
    /**
     * Stays at the default until a load succeeds and parses; a failed parse keeps the previous
     * value.
     */
    var memberSetting: ResMemberSettingModel = ResMemberSettingModel()

    // Binds the layout's views and fails if a required one is missing.
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_narration_guide, null, false)
        // missingId tracks the lookup under way, so the exception names the first absent view: if
        // btnNarrationGuide is found but header is not, the message names header.
        var missingId = R.id.btnNarrationGuide
        val thumbnail: ImageView? = ViewBindings.findChildViewById(view, R.id.btnNarrationGuide)
        if (thumbnail != null) {
            missingId = R.id.header
            val header: View? = ViewBindings.findChildViewById(view, R.id.header)
            if (header != null) {
                val headerInclude = ToolbarBinding.bind(header)
                // The cast assumes the layout root is a LinearLayout.
                return ActivityNarrationGuideBinding(view as LinearLayout, thumbnail, headerInclude)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached before loadSetting is requested; the back button and thumbnail
        // later get the same listener type, told apart by 0 and 1.
        observe(viewModel.settingResultView, ::renderMemberSetting)
        observe(viewModel.updateResultView, ::renderUpdateMemberSetting)
        observeFailure(viewModel.failure, ::handleOnFailure)
        viewModel.loadSetting()

        (binding as ActivityNarrationGuideBinding).headerInclude.titleText.text =
            getText(R.string.title_narration_guide)
        (binding as ActivityNarrationGuideBinding).headerInclude.backButton
            .setOnClickListener(NarrationGuideClickListener(this, 0))
        (binding as ActivityNarrationGuideBinding).thumbnail
            .setOnClickListener(NarrationGuideClickListener(this, 1))
    }

    private fun renderMemberSetting(resBaseModel: ResBaseModel?) {
        hideProgress()
        if (resBaseModel?.success == true) {
            memberSetting =
                Formatter.parseResponse(resBaseModel, ResMemberSettingModel::class.java) ?: memberSetting
            // Only 1 counts as on; 0 or any other value shows the off icon.
            if (memberSetting.guide == DEFAULT_GUIDE_ID_ON) {
                (binding as ActivityNarrationGuideBinding).thumbnail.setImageResource(R.drawable.ic_switch_on)
            } else {
                (binding as ActivityNarrationGuideBinding).thumbnail.setImageResource(R.drawable.ic_switch_off)
            }
        } else {
            // A failed or null response leaves memberSetting and the icon as they were, and logs
            // msg only when it is present.
            resBaseModel?.msg?.let { Logger.log(it) }
        }
    }

    private fun renderUpdateMemberSetting(resBaseModel: ResBaseModel?) {
        hideProgress()
        if (resBaseModel?.success == true) {
            // memberSetting still holds the value from before the update, so the flag is its
            // inverse: guide 1 enqueues false, guide 0 enqueues true.
            if (memberSetting.guide == DEFAULT_GUIDE_ID_ON) {
                enqueueGuideSettingsSync(false)
            } else {
                enqueueGuideSettingsSync(true)
            }
            viewModel.loadSetting() // the saved setting comes back through renderMemberSetting
        } else {
            // A null response, or a failure without msg, shows no toast.
            resBaseModel?.msg?.let { showToast(it) }
        }
    }

    override fun handleOnFailure(failure: Failure) {
        onApiError(failure)
    }

    companion object {
        const val DEFAULT_INDEX = 0
        private const val DEFAULT_GUIDE_ID_ON = 1
    }
}
