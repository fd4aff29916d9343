/*
 * Presents prescribed (Rx) and free exercise modes as a grid of square buttons, and starts the
 * chosen mode once its preconditions pass. A selection records the button id in selectedButtonId,
 * runs the location and Bluetooth permission launchers for the outdoor modes, and then gates the
 * action on a connected BLE device with a usable battery. View-model results come back through
 * observers registered in onViewCreated; they toggle the Rx no-data panel and the history icons,
 * and after validation they either open the prescription screen or navigate to the calendar.
 * selectedButtonId is shared state: later callbacks read it, so it must be set before they run.
 */
package com.norvalia.repace.features.exercise

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import app.binding.ExerciseBinding
import app.exercise.ui.ExerciseFragmentBase
import app.exercise.ui.ExerciseClickListener
import app.exercise.ui.ExerciseModeClickListener
import app.exercise.ui.StartFreeTreadmillAction
import app.exercise.ui.ExerciseFragmentInvoker
import app.exercise.ui.ExerciseEndTask
import app.exercise.ui.FreeExerciseClickAction
import exerciseui.PermissionGrantedAction
import app.viewmodel.callbacks.SearchExerciseResultSubscriber
import app.viewmodel.callbacks.SearchResultHandler
import app.viewmodel.callbacks.StageDataResetter
import app.viewmodel.callbacks.SearchExerciseResultHandler2
import app.packageinfo.ViewModelScopes
import parsing.ResponseConverter
import usecase.BaseRepositoryTask
import views.hide
import logging.Logger
import database.AppPreferences
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.norvalia.repace.model.DorriLioResultModel
import com.norvalia.repace.model.ExerciseEnableIconModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionActivity
import extensions.observe
import extensions.observeEvent
import extensions.observeFailure
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

class ExerciseFragment : ExerciseFragmentBase<ExerciseBinding>() {

    private val viewModel : SearchExerciseResultViewModel by viewModels()
    /**
     * Starts at 0, which matches none of the binding's generated button ids, so a validation
     * result that arrives before any selection takes neither calendar branch.
     */
    var selectedButtonId = 0
    /**
     * Recomputed on every validation result and read straight after, so no earlier value carries
     * over.
     */
    private var prescriptionRequired = false

    /**
     * The first callback shows the settings warning. The second continues the flow: on Android
     * 10+, free outdoor exercise chains a second request through bluetoothLauncher, and every
     * other case goes straight to the BLE check.
     */
    private val permissionLauncher = ViewModelScopes.registerLauncher(
        this,
        { onPermissionDenied() },
        {
            // On Android 10+ the free outdoor exercise goes through the second launcher
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                selectedButtonId == binding.btnFreeExerciseOutdoor.id
            ) {
                // The BLE check for this path runs only from bluetoothLauncher's own grant
                // callback, so both grants are needed before the action starts.
                ViewModelScopes.requestPermission(this, bluetoothLauncher, LocationPermissionRequest(this))
            } else {
                checkBlePaired(PermissionGrantedAction(this))
            }
        }
    )
    /**
     * Declared after permissionLauncher but referenced inside its lambda; that works because the
     * lambda reads the property only when a permission result arrives, after construction.
     */
    private val bluetoothLauncher = ViewModelScopes.registerLauncher(
        this,
        { onPermissionDenied() },
        { checkBlePaired(PermissionGrantedAction(this)) }
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ExerciseBinding.inflate(inflater, container, false)

    /**
     * The id is stored before branching, because the permission callbacks and
     * renderCheckValidateResult decide what to do by comparing it against the binding's ids.
     */
    fun onExerciseTypeSelected(buttonId: Int) {
        this.selectedButtonId = buttonId
        when (buttonId) {
            binding.btnTreadmill.id -> checkBlePaired(ExerciseEndTask(this))
            // Outdoor modes pass both launchers, so the BLE check inside runs only after the
            // permission path allows it; treadmill modes skip permissions entirely.
            binding.btnOutdoor.id -> ViewModelScopes.launchAction(this, permissionLauncher, bluetoothLauncher) {
                checkBlePaired(ExerciseFragmentInvoker(this))
            }
            // If the fragment has no activity at this moment, the tap is dropped without a
            // message.
            binding.btnFreeExerciseTreadmill.id -> activity?.let {
                checkBlePaired(StartFreeTreadmillAction(this, it))
            }
            binding.btnFreeExerciseOutdoor.id -> ViewModelScopes.launchAction(this, permissionLauncher, bluetoothLauncher) {
                checkBlePaired(FreeExerciseClickAction(this))
            }
            // Cycling and mountain selections only record the id here and start nothing.
            binding.btnFreeCycling.id -> {
            }
            binding.btnFreeMountain.id -> {
            }
        }
    }

    /**
     * Method for navigation to calendar
     *
     * @param type exercise type passed to the calendar
     */
    fun navigateToExerciseCalendar(type: String) {
        // The "type_exercise" value is fixed to "rx_exercise", so only the "type" value tells the
        // calendar which Rx mode was chosen.
        val bundle = bundleOf("type" to type, "type_exercise" to "rx_exercise")
        findNavController().navigate(
            R.id.action_exerciseFragment_to_exerciseCalendarFragment, bundle
        )
    }

    /**
     * On each resume this restores the default button drawables and asks again for user speed and
     * master data. The observers from onViewCreated are already in place, so these results reach
     * the screen.
     */
    override fun onResume() {
        super.onResume()
        binding.btnTreadmill.setBackgroundResource(R.drawable.ic_treadmill_run)
        binding.btnOutdoor.setBackgroundResource(R.drawable.ic_outdoor_run)
        binding.btnFreeExerciseTreadmill.setBackgroundResource(R.drawable.btn_exercise_treadmill)
        binding.btnFreeExerciseOutdoor.setBackgroundResource(R.drawable.btn_exercise_outdoor)
        viewModel.getUserSpeed(true, viewModel.viewModelScope, SearchExerciseResultSubscriber(viewModel))
        viewModel.retrieveMasterDataWith(BaseRepositoryTask.NoParams(), viewModel.viewModelScope, SearchExerciseResultHandler2(viewModel))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observe(viewModel.chartResultView, ::renderDorriLioResult)
        observeEvent(viewModel.dateResultView, ::renderCheckValidateResult)
        observeEvent(viewModel.summaryResultView, ::renderEnableHistoryIcon)
        observeFailure(viewModel.failure, ::handleFailure)

        val activity = requireActivity()
        // Determine screen width
        val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
            metrics.bounds.width() - insets.left - insets.right
        } else {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            metrics.widthPixels
        }
        // Convert to dp
        val screenWidthDp = (screenWidth / Resources.getSystem().displayMetrics.density).toInt()
        // Subtract 96dp of horizontal spacing and convert back to px
        val contentWidthPx = ((screenWidthDp - 96) * Resources.getSystem().displayMetrics.density).toInt()

        // Final width for each button
        val itemWidthPx = contentWidthPx / 2

        // Width and height get the same value, so all six buttons are square and two fit across
        // the content width.
        binding.run {
            btnTreadmill.layoutParams.width = itemWidthPx
            btnTreadmill.layoutParams.height = itemWidthPx
            btnOutdoor.layoutParams.width = itemWidthPx
            btnOutdoor.layoutParams.height = itemWidthPx
            btnFreeExerciseTreadmill.layoutParams.width = itemWidthPx
            btnFreeExerciseTreadmill.layoutParams.height = itemWidthPx
            btnFreeExerciseOutdoor.layoutParams.width = itemWidthPx
            btnFreeExerciseOutdoor.layoutParams.height = itemWidthPx
            btnFreeCycling.layoutParams.width = itemWidthPx
            btnFreeCycling.layoutParams.height = itemWidthPx
            btnFreeMountain.layoutParams.width = itemWidthPx
            btnFreeMountain.layoutParams.height = itemWidthPx
        }
        // The integer argument tells the listener which button was tapped. ExerciseClickListener
        // index 0 is not used here; it is attached to btnGoToDorriLio in renderDorriLioResult.
        binding.run {
            btnTreadmill.setOnClickListener(ExerciseModeClickListener(this, this@ExerciseFragment, 0))
            btnOutdoor.setOnClickListener(ExerciseModeClickListener(this, this@ExerciseFragment, 1))
            btnFreeExerciseTreadmill.setOnClickListener(ExerciseModeClickListener(this, this@ExerciseFragment, 2))
            btnFreeExerciseOutdoor.setOnClickListener(ExerciseModeClickListener(this, this@ExerciseFragment, 3))
            btnFreeCycling.setOnClickListener(ExerciseClickListener(this@ExerciseFragment, 1))
            btnFreeMountain.setOnClickListener(ExerciseClickListener(this@ExerciseFragment, 2))
            imvRxExerciseHistory.setOnClickListener(ExerciseClickListener(this@ExerciseFragment, 3))
            imvFreeExerciseHistory.setOnClickListener(ExerciseClickListener(this@ExerciseFragment, 4))
        }
        // The stage-data reset runs on the IO dispatcher in the view model's scope, so it stays
        // off the main thread and is bound to the view model's lifetime.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.StageDataResetter() }
    }

    /**
     * Checks that a BLE device is connected and its battery is usable before running [onReady]
     */
    fun checkBlePaired(onReady: () -> Unit) {
        // The checks run in a fixed order: connection, then whether a battery level is known, then
        // whether it is low. onReady runs only when all three pass.
        launchOnIo {
            if (!isConnected()) {
                // A missing connection closes any open message dialog and stops without a new
                // message.
                getMainActivity()?.dismissMessageDialog()
                return@launchOnIo
            }

            if (!hasBatteryLevel()) {
                // The battery warnings are not cancelable, so the user must dismiss them
                // explicitly, and onReady is not run.
                showMessageDialog(
                    cancelable = false,
                    message = getString(R.string.warning_no_battery_info)
                )
                return@launchOnIo
            }
            if (isLowBattery()) {
                showMessageDialog(
                    cancelable = false,
                    message = getString(R.string.warning_not_enough_battery)
                )
            } else {
                onReady()
            }
        }
    }

    /**
     * Handle API response with the LT test result
     *
     * @param input contains API response
     */
    private fun renderDorriLioResult(input: ResBaseModel?) {
        // A null input or an unsuccessful response falls to the else branch, which logs only when
        // a message is present. A conversion that yields null leaves the views unchanged.
        if (input?.success == true) {
            val dorriLioResultModel = ResponseConverter.convert(input, DorriLioResultModel::class.java)
            dorriLioResultModel?.let { dorriLioResultModel ->
                when (dorriLioResultModel.totalStages) {
                    // With zero stages the Rx section is hidden and the no-data panel's button
                    // gets the index-0 listener; any other count shows the Rx section again.
                    0 -> {
                        binding.llDorriLioNoData.visibility = View.VISIBLE
                        binding.clRxExercise.hide()
                        binding.btnGoToDorriLio.setOnClickListener(ExerciseClickListener(this, 0))
                    }
                    else -> {
                        binding.llDorriLioNoData.visibility = View.GONE
                        binding.clRxExercise.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            input?.msg?.let { Logger.log(it) }
        }
    }

    /**
     * Handle API response when validate exercise
     *
     * @param input contains API response
     */
    private fun renderCheckValidateResult(input: ResBaseModel?) {
        // Called first on every validation result, as handleFailure does on failure, so the
        // session ends whichever way the check finishes.
        stopSession()
        // prescriptionRequired ends true for success true or for a failed response with type 1.
        // Any other failed or null response sets it to false.
        if (input?.success == false && input.type == 2) {
            prescriptionRequired = false
        } else if (input?.success != true) {
            prescriptionRequired = input?.type == 1
        } else {
            prescriptionRequired = true
        }

        // When no prescription is flagged, the prescription screen opens with FROM_EXERCISE true
        // and FROM_HISTORY false, and no navigation happens here.
        if (!prescriptionRequired) {
            Intent(requireActivity(), ExercisePrescriptionActivity::class.java).apply {
                putExtra("FROM_EXERCISE", true)
                putExtra("FROM_HISTORY", false)
            }.let { startActivity(it) }
        } else {
            // Only the two Rx buttons lead anywhere; if a free mode was the last selection, a
            // positive result does nothing.
            when (selectedButtonId) {
                binding.btnTreadmill.id -> {
                    // The preferences are written before navigating, so they hold the chosen mode
                    // by the time the calendar opens.
                    AppPreferences.saveFromExercise("rx_exercise")
                    AppPreferences.saveExerciseMode("ex_treadmill")
                    navigateToExerciseCalendar("RX_EXERCISE_TREADMILL")
                }
                binding.btnOutdoor.id -> {
                    AppPreferences.saveFromExercise("rx_exercise")
                    AppPreferences.saveExerciseMode("ex_outdoor")
                    navigateToExerciseCalendar("RX_EXERCISE_OUTDOOR")
                }
            }
        }
    }

    /**
     * Handle API response when enabling history icon.
     *
     * @param input contains API response
     */
    private fun renderEnableHistoryIcon(input: ResBaseModel?) {
        // A null input or a failed conversion leaves both icons as they were.
        if (input == null) return
        ResponseConverter.convert(input, ExerciseEnableIconModel::class.java)?.let { data ->
            when (data.rxEnable) {
                true -> {
                    // The drawable and isEnabled change together, so a disabled-looking icon also
                    // ignores taps on its history listener.
                    binding.imvRxExerciseHistory.setImageResource(R.drawable.ic_history_exercise_enable)
                    binding.imvRxExerciseHistory.isEnabled = true
                }
                false -> {
                    binding.imvRxExerciseHistory.setImageResource(R.drawable.ic_history_exercise_disable)
                    binding.imvRxExerciseHistory.isEnabled = false
                }
            }

            when (data.freeEnable) {
                true -> {
                    binding.imvFreeExerciseHistory.setImageResource(R.drawable.ic_history_exercise_enable)
                    binding.imvFreeExerciseHistory.isEnabled = true
                }
                false -> {
                    binding.imvFreeExerciseHistory.setImageResource(R.drawable.ic_history_exercise_disable)
                    binding.imvFreeExerciseHistory.isEnabled = false
                }
            }
        }
    }

    /**
     * The failure value is not inspected; the only effect is ending the session, and no message is
     * shown here.
     */
    private fun handleFailure(failure: Failure?) {
        stopSession()
    }

    /** The Rx buttons' validation (the server's check of today's prescription). */
    fun validateExercise() = validateExercise(this)

    /** A refused location or Bluetooth permission: the warning leads to the app's settings. */
    fun onPermissionDenied() = showLocationPermissionWarning()

    /**
     * The static form takes the fragment explicitly; the instance method delegates to it.
     */
    companion object {
        @JvmStatic
        fun validateExercise(fragment: ExerciseFragment) {
            // Progress is shown before the request so the wait is visible. The outcome is handed
            // to SearchResultHandler, and this fragment reacts only through its view-model
            // observers.
            fragment.showProgress(false)
            val viewModel = fragment.viewModel
            viewModel.checkValidateExercise(BaseRepositoryTask.NoParams(), viewModel.viewModelScope, SearchResultHandler(viewModel))
        }
    }
}
