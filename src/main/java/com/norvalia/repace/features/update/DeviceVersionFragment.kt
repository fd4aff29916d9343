/*
 * Shows the sensor's current firmware version against the latest one held by the activity-scoped
 * `RepaceDeviceViewModel`, and opens `DeviceUpdateFragment` when the update button is pressed.
 * Each new version result recomputes the labels and the guide visibility, and each shared event
 * rechecks the button. Both paths hop to IO via `executeIO` and then run `updateButtonEnabled`,
 * which hands `ButtonEnabledCoroutine` to `runOnMain`. Creating the view also requests the device
 * status through `deviceStatusUseCase`, with a handler given this view model.
 */
package com.norvalia.repace.features.update

import androidx.viewbinding.ViewBindings as d_2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import app.viewmodel.callbacks.RepaceDeviceResultHandler
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import androidx.viewbinding.ViewBinding as a_2
import app.binding.DeviceVersionBinding
import app.ixrotia.InjectableVersionFragment
import app.ixrotia.ButtonEnabledCoroutine
import fitness.ViewUtils
import usecase.BaseRepositoryTask
import extensions.observe
import androidx.lifecycle.viewModelScope

class DeviceVersionFragment : InjectableVersionFragment<a_2>()  {

    @get:JvmName("viewModelProperty") // getViewModel() below is the accessor callers use
    private val viewModel: RepaceDeviceViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinding = binding!! as DeviceVersionBinding
        // Pressing the button replaces this fragment with a fresh `DeviceUpdateFragment`, which
        // reads the same shared view model. If `getBaseActivity()` is null, the press does
        // nothing.
        viewBinding.updateButton.setOnClickListener {
            val fragment = DeviceUpdateFragment()
            getBaseActivity()?.replaceFragment(fragment)
        }
        // The clomp warning is shown each time the view is created, whatever the version result.
        ViewUtils.setVisible(viewBinding.clompWarningLayout, true)
        observe(viewModel.versionResultView) {
            val latestVersion = it.first.version
            // Placeholder version while no device is connected
            val deviceVersion = if (isConnected()) it.second else "-.-.-.-.-"
            // A status that has not arrived yet counts as false, meaning no update flagged.
            val statusResult = viewModel.statusResultView.value ?: false
            val versionBinding = binding!! as DeviceVersionBinding
            versionBinding.currentVersion.text = "${getString(R.string.device_version_current)} $deviceVersion"
            // With an update flagged or no connection, the text shows the latest version. For
            // example, if connected and the status is false, the "newest version" string appears
            // instead, the guide group is hidden and the button is asked to disable.
            versionBinding.newVersion.text = if (statusResult || !isConnected()) "${getString(R.string.device_version_new)} $latestVersion"
            else getString(R.string.device_newest_version_text)
            ViewUtils.setVisible(versionBinding.updateGuideGroup, statusResult)
            executeIO {
                updateButtonEnabled(statusResult)
            }
        }
        // The event's payload is ignored; any event just re-evaluates the button using the current
        // status.
        observe(viewModel.sharedEvents) {
            executeIO {
                updateBatteryInfo()
            }
        }
        // The status request runs on `viewModelScope`, so it is not cancelled when this view goes
        // away. It is sent again every time the view is created.
        viewModel.deviceStatusUseCase(
            BaseRepositoryTask.NoParams(),
            viewModel.viewModelScope,
            RepaceDeviceResultHandler(viewModel)
        )
    }

    /**
     * Views are checked in a fixed order, and the first missing one is named in the exception
     * below. `update_guide_layout` and `version_info_layout` are only checked for presence and are
     * not part of the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): a_2 {
        val view = inflater.inflate(R.layout.fragment_device_version, container, false)
        // Resolve every required view; the id of the first missing one is reported
        var missingId = R.id.battery_warning_text
        val batteryWarningText = d_2.findChildViewById<TextView>(view, R.id.battery_warning_text)
        if (batteryWarningText != null) {
            missingId = R.id.clomp_warning_layout
            val clompWarningLayout = d_2.findChildViewById<LinearLayout>(view, R.id.clomp_warning_layout)
            if (clompWarningLayout != null) {
                missingId = R.id.current_version
                val currentVersion = d_2.findChildViewById<TextView>(view, R.id.current_version)
                if (currentVersion != null) {
                    missingId = R.id.new_version
                    val newVersion = d_2.findChildViewById<TextView>(view, R.id.new_version)
                    if (newVersion != null) {
                        missingId = R.id.update_button
                        val updateButton = d_2.findChildViewById<Button>(view, R.id.update_button)
                        if (updateButton != null) {
                            missingId = R.id.update_guide_group
                            val updateGuideGroup = d_2.findChildViewById<Group>(view, R.id.update_guide_group)
                            if (updateGuideGroup != null) {
                                missingId = R.id.update_guide_layout
                                if (d_2.findChildViewById<LinearLayout>(view, R.id.update_guide_layout) != null) {
                                    missingId = R.id.version_info_layout
                                    if (d_2.findChildViewById<LinearLayout>(view, R.id.version_info_layout) != null) {
                                        return DeviceVersionBinding(
                                            view as ConstraintLayout, batteryWarningText, clompWarningLayout,
                                            currentVersion, newVersion, updateButton, updateGuideGroup
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup above returned null; `missingId` then holds that view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only a disconnect acts: the lambda passed to the dialog finishes the host activity, closing
     * this screen.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (!connected) {
            getBaseActivity()?.showDisconnectedDialog {
                getBaseActivity()?.finish()
            }
        }
    }

    /**
     * Answers true unconditionally for this screen.
     */
    override fun isExerciseGuideFragment(): Boolean = true

    fun getViewModel() = viewModel

    /** A sensor below 30 % battery is not updated. */
    suspend fun isBatteryLow(): Boolean = isLowBattery()

    /** The update needs a connected sensor. */
    fun isUpdateAllowed(): Boolean = isConnected()

    /** Enables the update button when [updateFlagged] and the sensor allows it (ButtonEnabledCoroutine). */
    suspend fun updateButtonEnabled(updateFlagged: Boolean) = runOnMain {
        // The block's own receiver is what gets passed to `invoke`.
        ButtonEnabledCoroutine(this@DeviceVersionFragment, updateFlagged).invoke(this)
    }

    /** A new battery level may enable or disable the update button. */
    suspend fun updateBatteryInfo() = updateButtonEnabled(viewModel.statusResultView.value ?: false)
}
