/*
 * Shows a screen that asks the user for notification access and moves on to MainActivity once a
 * preference update on PreferenceViewModel succeeds. createBinding inflates the layout and checks
 * each required child view by hand, failing fast if one is missing. onCreate subscribes to the
 * view model's result and failure streams, sets the toolbar title, and attaches one
 * NotificationAccessClickListener to each of three controls. The listeners tell the controls apart
 * only by the index they are given.
 */
package com.norvalia.repace.features.notificationaccess

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.binding.ActivityNotificationAccessBinding
import app.binding.ToolbarBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import logging.Logger
import base.BaseBindingActivity as BaseActivity
import notificationui.NotificationAccessClickListener
import extensions.observe
import extensions.observeFailure

class NotificationAccessActivity : BaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private val viewModel: PreferenceViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): ViewBinding {
        val view = inflater.inflate(R.layout.activity_notification_access, null, false)
        // id always holds the view currently being looked up, so if a lookup fails, the exception
        // names that view, for example R.id.header when the header is missing.
        var id = R.id.btnAllowAccess
        val button = ViewBindings.findChildViewById<Button>(view, id)
        if (button != null) {
            id = R.id.header
            val header = ViewBindings.findChildViewById<View>(view, id)
            if (header != null) {
                val toolbarBinding = ToolbarBinding.bind(header)
                val tvLate = ViewBindings.findChildViewById<TextView>(view, R.id.tvLate)
                if (tvLate != null) {
                    return ActivityNotificationAccessBinding(
                        view as ConstraintLayout,
                        button,
                        toolbarBinding,
                        tvLate
                    )
                }
                // The tvLate lookup used its ID directly, so id is moved here to report tvLate
                // rather than header.
                id = R.id.tvLate
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result delivery goes through renderUpdateMemberSetting, which also hides any progress
        // indicator.
        observe(viewModel.updateResultView, ::renderUpdateMemberSetting)
        observeFailure(viewModel.failure, ::handleOnFailure)
        (binding as ActivityNotificationAccessBinding).header.titleText.text =
            getText(com.norvalia.repace.R.string.title_notification_access)
        (binding as ActivityNotificationAccessBinding).header.backButton.setOnClickListener(
            NotificationAccessClickListener(this, 0)
        )
        (binding as ActivityNotificationAccessBinding).btnAllowAccess.setOnClickListener(
            NotificationAccessClickListener(this, 1)
        )
        (binding as ActivityNotificationAccessBinding).tvLate.setOnClickListener(
            NotificationAccessClickListener(this, 2)
        )
    }

    private fun renderUpdateMemberSetting(resUpdateMemberSetting: ResBaseModel?) {
        Logger.log("resUpdateMemberSetting: $resUpdateMemberSetting")
        hideProgress()
        // A null result, or one where success is not true, stays on this screen; a null result
        // logs nothing.
        if (resUpdateMemberSetting?.success == true) {
            val intent = Intent(this, MainActivity::class.java)
            // NEW_TASK together with CLEAR_TASK makes MainActivity the root of a fresh task, so
            // Back cannot return to this screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        } else resUpdateMemberSetting?.msg?.let { msg -> Logger.log(msg) }
    }
}
