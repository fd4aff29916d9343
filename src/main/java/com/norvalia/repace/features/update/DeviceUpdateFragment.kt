/*
 * Runs a device firmware update screen. Once the view exists, it fills the progress ring to 100
 * and starts downloading the two files named by the view model's version result, `info.ble` and
 * `info.mcu`. After that, BLE data bundles arriving in `onDataReceived` drive the flow, routed by
 * their type string. Progress values update the ring and percentage. An `OTA_MODE` status,
 * accepted only while `BleService.updateState` is "change_ota_mode", loads both files into
 * `BleService` and starts the transfer. A finished message leads to `handleOnUpdateFinished`, and
 * an error shows a failure dialog. Coordination with `BleService` goes through its static fields
 * `updateState`, `mainUpdateData` and `moduleUpdateData`, which this class reads and writes.
 */
package com.norvalia.repace.features.update

import androidx.viewbinding.ViewBindings as d_2
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.model.DeviceVersionInfo
import com.norvalia.repace.model.RepaceStatus
import com.norvalia.repace.service.ble.BleService
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import androidx.viewbinding.ViewBinding as a_2
import databinding.DeviceUpdateBinding
import app.ixrotia.FinishFragmentAction
import app.ixrotia.FragmentRunnable
import app.ixrotia.DeviceStatusCoroutine
import app.ixrotia.InjectableUpdateFragment
import app.ixrotia.OtaVersionChecker
import app.ixrotia.VersionBackCallback
import logging.Logger
import app.transfer.FileDownloader

class DeviceUpdateFragment : InjectableUpdateFragment<a_2>() {

    companion object {
        /**
         * Length in milliseconds of the ring animation to 100 in `onViewCreated`.
         */
        private const val PROGRESS_DURATION = 4000L
        /**
         * Start delay in milliseconds of that same animation.
         */
        private const val PROGRESS_DELAY = 500L
        const val DEFAULT_INDEX = 0
    }

    /**
     * The view model is scoped to the activity, so it holds the same `versionResultView` that
     * `DeviceVersionFragment` observed before replacing itself with this fragment.
     */
    @get:JvmName("viewModelProperty") // getViewModel() below is the accessor callers use
    private val viewModel: RepaceDeviceViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Registering against `viewLifecycleOwner` removes the callback when this view is
        // destroyed, so re-created views never stack extra callbacks.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, VersionBackCallback())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a version result nothing starts: no animation and no downloads.
        viewModel.versionResultView.value?.let {
            val viewBinding = binding!! as DeviceUpdateBinding
            viewBinding.updateProgressBar.setProgressWithAnimation(100f, PROGRESS_DURATION, DecelerateInterpolator(), PROGRESS_DELAY)
            val info = it.first
            // One downloader and one `OtaVersionChecker` callback serve both downloads, the BLE
            // module file first and then the MCU file.
            val downloader = FileDownloader()
            downloader.callback = OtaVersionChecker(info, this)
            downloader.download(requireContext().applicationContext, info.ble)
            downloader.download(requireContext().applicationContext, info.mcu)
        }
    }

    /**
     * Only the first call reveals the progress group and switches the status text; later calls
     * just move the ring and the number. The text truncates rather than rounds, so 42.7f shows the
     * ring at 42.7 and the text "42".
     */
    fun updateProgress(status: Float) {
        val viewBinding = binding!! as DeviceUpdateBinding
        if (viewBinding.progressGroup.visibility != View.VISIBLE) {
            viewBinding.progressGroup.visibility = View.VISIBLE
            viewBinding.updateStatusText.text = getString(R.string.device_updating_text)
        }
        viewBinding.updateProgressBar.progress = status
        viewBinding.progressText.text = status.toInt().toString()
    }

    /**
     * Connection gains are ignored here; only a disconnect schedules the runnable.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (!connected) {
            // A disconnect while BleService.updateState is "change_ota_mode" waits 5000 ms before running
            // FragmentRunnable(this, 0). Any other disconnect posts it to the main looper with no
            // delay.
            val timeDelayed = if (BleService.updateState == "change_ota_mode") 5000L else 0L
            Handler(Looper.getMainLooper()).postDelayed(FragmentRunnable(this, 0)
                , timeDelayed)
        }
    }

    override fun onDataReceived(data: Bundle?) {
        // A null bundle is dropped, as is any type string that matches no branch below.
        if (data == null) return
        when (data.getString("com.example.bluetooth.le.TYPE_DATA", "")) {
            "DEVICE_UPDATE_PROGRESS" -> {
                // A missing progress value reads as 0f. View updates are pushed through
                // `launchOnMain` because they must touch views.
                val extra = data.getFloat("com.example.bluetooth.le.EXTRA_DATA", 0f)
                launchOnMain {
                    updateProgress(extra)
                }
            }
            "TYPE_DEVICE_UPDATE" -> {
                // The extra is read untyped, so only a value equal to the string
                // "MODULE_UPDATE_FINISHED" triggers completion.
                if (data.get("com.example.bluetooth.le.EXTRA_DATA") == "MODULE_UPDATE_FINISHED") {
                    // `handleOnUpdateFinished` suspends and does its work inside `runOnMain`, so
                    // starting it from `executeIO` is fine.
                    executeIO {
                        handleOnUpdateFinished()
                    }
                }
            }
            "TYPE_STATUS_VERSION" -> {
                val status = data.get("com.example.bluetooth.le.EXTRA_DATA") as RepaceStatus
                handleDeviceStatus(status)
            }
            "TYPE_ERROR" -> {
                if (data.getString("com.example.bluetooth.le.EXTRA_DATA", "") == "DEVICE_UPDATE_ERROR") {
                    // BleService.updateState is set to "update_error" before the dialog is shown. The dialog's
                    // positive action runs FinishFragmentAction(this).
                    BleService.updateState = "update_error"
                    showMessageDialog(getString(R.string.device_update_fail_dialog_title),
                        false, getString(R.string.device_update_fail_dialog_content), onConfirm = FinishFragmentAction(this))
                }
            }
        }
    }

    private fun handleDeviceStatus(result: RepaceStatus) {
        Logger.log("handleDeviceStatus ${result.status}")
        // The transfer starts only when BleService.updateState is "change_ota_mode" and the device reports
        // "OTA_MODE". Any other status is only logged.
        if (BleService.updateState == "change_ota_mode") {
            if (result.status == "OTA_MODE") {
                // A missing version result means the transfer does not start, even in OTA mode.
                viewModel.versionResultView.value?.let {
                    val info = it.first
                    startExecution(info)
                }
            }
        }
    }

    /**
     * A null `info` does nothing. Otherwise progress is reset to 0, which also reveals the
     * progress group. The MCU file fills `mainUpdateData` and the BLE file fills
     * `moduleUpdateData`, both read from the app's `filesDir`. If `BleService.instance` is null,
     * the data is still loaded but no update starts.
     */
    private fun startExecution(info: DeviceVersionInfo?) {
        if (info != null) {
            updateProgress(0f)
            val filePath = requireContext().filesDir.absolutePath
            BleService.mainUpdateData = BleService.loadUpdateData(filePath, info.mcu)
            BleService.moduleUpdateData = BleService.loadUpdateData(filePath, info.ble)
            BleService.instance?.startUpdate()
        }
    }

    /**
     * Inflates without attaching to `container`. Views are then checked in a fixed order, and the
     * first one absent raises the exception below. For example, if `progress_text` is missing, the
     * message names its full resource name. The `percent`, `update_progress_layout` and
     * `update_warning_text` views are only checked for presence and are not passed to the binding.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): a_2 {
        val view = inflater.inflate(
            R.layout.fragment_device_update, container,
            false
        )
        // Resolve every required view; the id of the first missing one is reported
        var missingId = R.id.percent
        if (d_2.findChildViewById<TextView>(view, R.id.percent) != null) {
            missingId = R.id.progress_group
            val progressGroup = d_2.findChildViewById<Group>(view, R.id.progress_group)
            if (progressGroup != null) {
                missingId = R.id.progress_text
                val progressText = d_2.findChildViewById<TextView>(view, R.id.progress_text)
                if (progressText != null) {
                    missingId = R.id.update_progress_bar
                    val updateProgressBar = d_2.findChildViewById<CircularProgressBar>(view, R.id.update_progress_bar)
                    if (updateProgressBar != null) {
                        missingId = R.id.update_progress_layout
                        if (d_2.findChildViewById<ConstraintLayout>(view, R.id.update_progress_layout) != null) {
                            missingId = R.id.update_status_text
                            val updateStatusText = d_2.findChildViewById<TextView>(view, R.id.update_status_text)
                            if (updateStatusText != null) {
                                missingId = R.id.update_warning_text
                                if (d_2.findChildViewById<TextView>(view, R.id.update_warning_text) != null) {
                                    return DeviceUpdateBinding(
                                        view as ConstraintLayout, progressGroup, progressText,
                                        updateProgressBar, updateStatusText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reaching this point means some lookup above returned null; `missingId` then holds that
        // view's id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isExerciseGuideFragment(): Boolean = true

    fun getViewModel() = viewModel

    /** Shows the full ring, clears the update state, then opens the completion page (DeviceStatusCoroutine). */
    suspend fun handleOnUpdateFinished() = runOnMain { DeviceStatusCoroutine(this@DeviceUpdateFragment).invoke(this) }
}
