package com.norvalia.repace.features.notification

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings
import app.base2.HiltBaseActivity
import app.base2.NotificationClickListener
import app.binding.ActivityNotificationBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats.Formatter
import com.norvalia.repace.R
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure
import views.hide

/**
 * Push and mail notice settings. Opened from the me tab ("type" extra "me_activity"), each toggle
 * is saved at once; opened from the notification-access screen, the confirm button saves both and
 * a saved setting goes on to the main screen.
 */
class NotificationActivity : HiltBaseActivity<ActivityNotificationBinding>() {

    private val viewModel: PreferenceViewModel by viewModels()

    /** The member setting being edited; the toggles set its pushNotice and mailNotice. */
    var b0 = ResMemberSettingModel()

    /** The "type" extra: "me_activity" or "notification_access". */
    var c0: String? = null

    /** The view model that loads and saves the member setting. */
    fun s0(): PreferenceViewModel = viewModel

    override fun createBinding(inflater: LayoutInflater): ActivityNotificationBinding {
        val root = inflater.inflate(R.layout.activity_notification, null, false)
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val header = ViewBindings.findChildViewById<View>(root, R.id.header) ?: missing(R.id.header)
        return ActivityNotificationBinding(
            root as LinearLayout,
            ToolbarBinding.bind(header),
            ViewBindings.findChildViewById<ImageView>(root, R.id.imvPushNotice) ?: missing(R.id.imvPushNotice),
            ViewBindings.findChildViewById<ImageView>(root, R.id.imvMailNotice) ?: missing(R.id.imvMailNotice),
            ViewBindings.findChildViewById<Button>(root, R.id.btnConfirm) ?: missing(R.id.btnConfirm),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        c0 = intent.getStringExtra("type")
        // Starts from the stored setting, so a save keeps its other fields.
        b0 = AppPreferences.getMemberSetting() ?: ResMemberSettingModel()
        binding.header.titleText.text = getText(R.string.title_notification)
        binding.header.backButton.setOnClickListener(NotificationClickListener(this, 0))
        binding.btnConfirm.setOnClickListener(NotificationClickListener(this, 1))
        binding.imvPushNotice.setOnClickListener(NotificationClickListener(this, 2))
        binding.imvMailNotice.setOnClickListener(NotificationClickListener(this, 3))
        // From the me tab every toggle saves, so there is nothing to confirm.
        if (c0 == "me_activity") binding.btnConfirm.hide()
        showToggles()
        observe(viewModel.settingResultView, ::renderSetting)
        observe(viewModel.updateResultView, ::renderUpdate)
        observeFailure(viewModel.failure, ::onApiError)
        if (AppPreferences.getToken().isNotEmpty()) {
            showProgress(true)
            viewModel.loadSetting()
        }
    }

    private fun showToggles() {
        binding.imvPushNotice.isSelected = b0.pushNotice == 1
        binding.imvMailNotice.isSelected = b0.mailNotice == 1
    }

    private fun renderSetting(result: ResBaseModel?) {
        hideProgress()
        if (result?.success != true) {
            showToast(result?.msg)
            return
        }
        Formatter.parseResponse(result, ResMemberSettingModel::class.java)?.let {
            b0 = it
            showToggles()
        }
    }

    private fun renderUpdate(result: ResBaseModel?) {
        hideProgress()
        if (result?.success != true) {
            showToast(result?.msg)
            return
        }
        if (c0 != "me_activity") {
            // The main screen becomes the only activity, as after NotificationAccessActivity.
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
        }
    }
}
