/*
 * Shows the member's language, unit and profile disclosure settings and lets each be changed
 * through a popup list. On start it loads the stored setting on the IO context, then asks the view
 * model for the server copy only if a token is stored. Three view-model results arrive through
 * observers: each hides progress, rolls back through reloadSetUpMemberSetting on failure, and
 * otherwise saves or rebinds. The single popup is held in popupWindow, and dismissPopup is the
 * only place that clears it.
 */
package com.norvalia.repace.features.preference

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResMemberSettingModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import databinding.ActivityPreferenceBinding
import extensions.setupView
import app.format.MeasureFormats.Formatter as ModelMapper
import preference.BasePreferenceActivity
import preference.loadMemberSettingLocal
import preference.PopupDismissListener
import preference.PreferenceClickListener
import preference.reloadSetUpMemberSetting
import spinner.OnItemClickListener
import spinner.SpinnerItem
import spinner.SpinnerItemAdapter
import database.AppPreferences as LocalStorage
import extensions.observe
import extensions.observeFailure
import helpers.prefs
import helpers.putString

class PreferenceActivity : BasePreferenceActivity() {
    private val viewModel: PreferenceViewModel by viewModels()

    companion object {
        // Index 0 selects the language row in updateSpinnerState.
        const val DEFAULT_INDEX = 0
        // Returns the first item whose code equals value, or null when none matches.
        fun findLanguageItem(value: String, items: ArrayList<SpinnerItem>): SpinnerItem? =
            items.find { it.code == value }
    }

    /**
     * Set from the intent in onCreate. On a successful language update it chooses between
     * rebinding in place (true) and restarting MainActivity (false).
     */
    var isRegister = false
    var popupWindow: PopupWindow? = null
    /**
     * Starts as a default model. It is replaced by a parsed server response and changed in place
     * by updateLanguage.
     */
    var memberSetting: ResMemberSettingModel = ResMemberSettingModel()

    override fun inflateBinding(inflater: LayoutInflater) = ActivityPreferenceBinding.inflate(inflater)

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRegister = intent.getBooleanExtra("KEY_IS_REGISTER", false)
        binding.header.titleText.text = getText(R.string.btn_preference)
        binding.menuLanguageSetting.setupView()
        // Each click target gets its own index: back is 0, and the three rows are 1 to 3.
        binding.header.backButton.setOnClickListener(PreferenceClickListener(this, 0))
        binding.llLanguageSetting.setOnClickListener(PreferenceClickListener(this, 1))
        binding.llUnit.setOnClickListener(PreferenceClickListener(this, 2))
        binding.llProfile.setOnClickListener(PreferenceClickListener(this, 3))
        observe(viewModel.settingResultView) { result ->
            hideProgress()
            // A null result and success == false both take this branch, so the toast may get a
            // null message.
            if (result?.success != true) {
                showToast(result?.msg)
                return@observe
            }
            try {
                // If parsing returns null, memberSetting keeps its earlier value but the screen is
                // still rebound.
                ModelMapper.parseResponse(result, ResMemberSettingModel::class.java)?.let {
                    memberSetting = it
                    // The language from local storage replaces the server value, so the device
                    // choice is what is shown.
                    memberSetting.language = LocalStorage.getLanguage()
                }
                bindSettingValues()
            } catch (e: Exception) {
                timber.log.Timber.e("renderMemberSetting: $e")
            }
        }
        observe(viewModel.updateResultView) { result ->
            hideProgress()
            if (result?.success != true) {
                launchSafely { reloadSetUpMemberSetting() }
                showToast(result?.msg)
            } else {
                // The saved setting is kept on the device too, where the other screens read it.
                LocalStorage.saveMemberSetting(memberSetting)
                bindSettingValues()
            }
        }
        observe(viewModel.pendingResult) { result ->
            renderUpdateLanguageSetting(result)
        }
        observeFailure(viewModel.failure) { error ->
            handleOnFailure(error)
        }

        // The local load finishes before the token check. Without a token, no server request is
        // made.
        launchSafely {
            withIoContext { loadMemberSettingLocal() }
            if (LocalStorage.getToken().isNotEmpty()) viewModel.loadSetting()
        }
    }

    fun updateSpinnerState(index: Int, isOpen: Boolean) {
        val backgroundRes = if (isOpen) R.drawable.bg_spinner_select else R.drawable.bg_spinner
        val iconRes = if (isOpen) R.drawable.ic_up else R.drawable.ic_dropdown

        // Index 0 is language and 1 is unit. Any other value, such as 2 or 7, styles the profile
        // row.
        when (index) {
            DEFAULT_INDEX -> {
                binding.llLanguageSetting.setBackgroundResource(backgroundRes)
                binding.imvLanguageSetting.setImageResource(iconRes)
            }

            1 -> {
                binding.llUnit.setBackgroundResource(backgroundRes)
                binding.imvUnit.setImageResource(iconRes)
            }

            else -> {
                binding.llProfile.setBackgroundResource(backgroundRes)
                binding.imvProfile.setImageResource(iconRes)
            }
        }
    }

    fun createSpinnerPopup(
        currentValue: String?,
        items: List<SpinnerItem>,
        onItemSelected: (Int, SpinnerItem) -> Unit
    ): PopupWindow {
        val popupView = LayoutInflater.from(this)
            .inflate(R.layout.spinner_popup_layout, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = SpinnerItemAdapter(this, R.layout.preference_item)
        adapter.items = items.toMutableList()
        adapter.refreshItems()
        recyclerView.adapter = adapter
        // The selection is set after the item list is refreshed and the adapter is attached.
        adapter.setSelectedValue(currentValue)
        adapter.onItemClickListener = object : OnItemClickListener<SpinnerItem> {
            override fun onItemClick(position: Int, view: View, item: SpinnerItem) {
                // The caller's callback runs before dismissPopup, so it still sees popupWindow
                // set.
                onItemSelected(position, item)
                dismissPopup()
            }
        }
        // Outside-touchable plus focusable let a tap outside the popup or the back key close it.
        return PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT).apply {
            this.isOutsideTouchable = true
            this.isFocusable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setOnDismissListener(PopupDismissListener(this@PreferenceActivity))
        }
    }

    fun dismissPopup() {
        popupWindow?.apply {
            // The isShowing check makes this harmless to call when nothing is shown. The reference
            // is cleared in every case.
            if (isShowing) dismiss()
        }
        popupWindow = null
    }

    override fun handleOnFailure(failure: Failure) {
        launchSafely { reloadSetUpMemberSetting() }
        super.handleOnFailure(failure)
    }

    fun renderUpdateLanguageSetting(result: ResBaseModel?) {
        hideProgress()
        // A null result counts as a failure here, as in the observers.
        if (result?.success != true) {
            launchSafely { reloadSetUpMemberSetting() }
            showToast(result?.msg)
            return
        }
        // Outside registration, the task is cleared and MainActivity is started with a navigation
        // extra. This screen then finishes without animation.
        if (!isRegister) {
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.putExtra("NAVIGATION_TARGET", "NAVIGATE_PREFERENCE")
            startActivity(intent)
            finishWithoutAnimation()
        } else {
            bindSettingValues()
        }
    }

    fun bindSettingValues() {
        // The language label reads local storage, not memberSetting.language. Only "ko" gives
        // Korean; any other value, including empty, shows English.
        val language = LocalStorage.getLanguage()
        binding.tvValueLanguage.text = if (language == "ko")
            getString(R.string.language_ko) else getString(R.string.language_en)
        // Only "imperial" shows imperial. Null or any other unit shows metric.
        binding.tvValueUnit.text = if (memberSetting.unit == "imperial")
            getString(R.string.unit_imperial) else getString(R.string.unit_metric)
        // Only "none" and "ko" have their own labels. Null or any other value shows the "all"
        // label.
        binding.tvValueProfile.text = when (memberSetting.profileDisclosure) {
            "none" -> getString(R.string.profile_disclosure_none)
            "ko" ->   getString(R.string.profile_disclosure_friends)
            else ->   getString(R.string.profile_disclosure_all)
        }
    }

    fun updateLanguage(language: String?) {
        val isLogin = LocalStorage.getToken().isNotEmpty()
        when {
            // When not logged in, the language argument is ignored. The setting is saved locally
            // and rebound, with no server call.
            !isLogin -> {
                LocalStorage.saveMemberSetting(memberSetting)
                bindSettingValues()
            }

            language.isNullOrEmpty() -> {
                // A null or empty language sends the whole current setting to the server. The
                // result comes back through updateResultView.
                viewModel.updateSetting(memberSetting)
            }

            else -> {
                // Otherwise the language is written to memberSetting and to prefs under "LANGUAGE"
                // with no server call. The success field of ResBaseModel.blank then decides
                // between the failure path and the restart.
                memberSetting.language = language

                timber.log.Timber.d("saveLanguage() $language")
                prefs().putString("LANGUAGE", language)
                renderUpdateLanguageSetting(ResBaseModel.blank)
            }
        }
    }

}
