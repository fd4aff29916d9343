/*
 * Edits the protocol setting: a user type picked with one of three preset buttons, plus three seek
 * bars for distance, number and time. onViewCreated wires the buttons, icons and seek bars to
 * listeners that hold this fragment. It then zeroes the bars, observes the activity-scoped view
 * model and asks it for the saved setting. A fetched model goes through applySettingModel into
 * userType and setValues. setValues posts the bar updates and then refreshViews, so the preset
 * highlight and the Save button's enabled state are recomputed after the bars are set. Every view
 * write goes through _binding and is skipped once onDestroyView has cleared it.
 */
package com.norvalia.repace.features.dorriLio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.binding.SettingsBinding
import app.binding.ToolbarBinding
import app.dorriLio.ui.DorriLioSettingClickListener
import app.dorriLio.ui.DorriLioToggleClickListener2
import app.dorriLio.ui.FetchDorriLioSettingCoroutine
import app.dorriLio.ui.ProgressRunnable
import app.dorriLio.ui.PutDorriLioSettingContinuation
import app.dorriLio.ui.SettingSeekBarListener
import com.norvalia.repace.R
import com.norvalia.repace.model.DorriLioSettingModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import extensions.observe
import extensions.observeEvent
import kotlinx.coroutines.launch

/**
 * The LT protocol settings: the user type (three presets) and three seek bars, distance a session
 * (km), sessions a week and time a session (hours, in half steps). Save sends them to the server
 * and closes the screen; the protocol is derived from them again.
 */
class DorriLioSettingFragment : BaseFragment<SettingsBinding>() {
    companion object {
        /**
         * Upper bounds of the three seek bars; setValues clamps every value into 0 to its bound
         * before it reaches a bar.
         */
        const val MAX_DISTANCE = 20
        const val MAX_NUMBER = 7
        /**
         * Time is a Double clamped to 0.0..3.0, while distance and number are whole numbers.
         */
        const val MAX_TIME = 3

        /** Shows a setting: its user type and the three values on the seek bars. */
        @JvmStatic
        fun applySettingModel(fragment: DorriLioSettingFragment, model: DorriLioSettingModel) {
            // userType is set before setValues, so the refreshViews it posts sees the new type.
            fragment.userType = model.userType
            // A null distance, number or time becomes 0, 0 or 0.0, which puts that bar at its
            // minimum.
            fragment.setValues(model.distance ?: 0, model.number ?: 0, model.time ?: 0.0)
        }
    }

    // The view model outlives this screen, so the save started on closing still finishes.
    val viewModel: Lazy<DorriLioSettingViewModel> = activityViewModels()
    /**
     * Set in createBinding and cleared in onDestroyView; setValues, refreshViews and updateLabel
     * do nothing while it is null, so a late post or observer never touches a destroyed view.
     */
    var _binding: SettingsBinding? = null
    /**
     * Null means no preset is chosen: no preset button is selected and Save is disabled.
     */
    var userType: String? = null
    var isFirstCardVisible = false
    var isSecondCardVisible = false
    var isThirdCardVisible = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding {
        val view = inflater.inflate(R.layout.fragment_lt_test_setting, container, false)
        // Throws with the resource name if the layout lacks any of these views, so a mismatch
        // fails at creation rather than later.
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return SettingsBinding(
            view as LinearLayout, find<Button>(R.id.btnFirstPreset), find<Button>(R.id.btnSecondPreset),
            find<Button>(R.id.btnThirdPreset), find<Button>(R.id.btnSaveSetting), find<CardView>(R.id.firstCard),
            find<CardView>(R.id.secondCard), find<CardView>(R.id.thirdCard), ToolbarBinding.bind(find(R.id.headerInclude)),
            find<ImageView>(R.id.firstIcon), find<ImageView>(R.id.secondIcon), find<ImageView>(R.id.thirdIcon),
            find<LinearLayout>(R.id.sliderContainer), find<SeekBar>(R.id.firstSeekBar), find<SeekBar>(R.id.secondSeekBar),
            find<SeekBar>(R.id.thirdSeekBar), find<TextView>(R.id.firstLabel), find<TextView>(R.id.secondLabel),
            find<TextView>(R.id.thirdLabel), find<TextView>(R.id.tvReset)
        ).also { _binding = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        b.headerInclude.titleText.setText(R.string.label_set_protocol)
        b.headerInclude.backButton.setOnClickListener { closeScreen() }
        b.firstButton.setOnClickListener(DorriLioSettingClickListener(this, 2))
        b.secondButton.setOnClickListener(DorriLioSettingClickListener(this, 3))
        b.thirdButton.setOnClickListener(DorriLioSettingClickListener(this, 4))
        b.footerText.setOnClickListener(DorriLioSettingClickListener(this, 1))
        b.fourthButton.setOnClickListener(DorriLioSettingClickListener(this, 6))
        b.firstIcon.setOnClickListener(DorriLioToggleClickListener2(this, b, 1))
        b.secondIcon.setOnClickListener(DorriLioToggleClickListener2(this, b, 2))
        b.thirdIcon.setOnClickListener(DorriLioToggleClickListener2(this, b, 0))
        // The leading 1 or 0 matches the flag that setValues passes to ProgressRunnable for the
        // same bar: 1 for the two whole-number bars, 0 for the time bar.
        b.firstSeekBar.setOnSeekBarChangeListener(SettingSeekBarListener(this, 1, MAX_DISTANCE, b.firstLabel))
        b.secondSeekBar.setOnSeekBarChangeListener(SettingSeekBarListener(this, 1, MAX_NUMBER, b.secondLabel))
        b.thirdSeekBar.setOnSeekBarChangeListener(SettingSeekBarListener(this, 0, MAX_TIME, b.thirdLabel))
        // The bars start at zero until the saved setting arrives.
        setValues(0, 0, 0.0)

        val vm = viewModel.value
        observeEvent(vm.mutableSettings) { applySettingModel(this, it) }
        observe(vm.mutableSettingResult) { lifecycleScope.launch { FetchDorriLioSettingCoroutine(this@DorriLioSettingFragment, it) } }
        observe(vm.mutableStopResult) { lifecycleScope.launch { PutDorriLioSettingContinuation(this@DorriLioSettingFragment, it)(this) } }
        // The fetch is asked for only after the observers are registered, so its results reach
        // them.
        vm.fetchDorriLioSetting()
    }

    override fun onDestroyView() {
        // Cleared before super, so runnables still queued on the bars find no binding and return.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Each value is clamped before it is posted: for example, distance 25 shows as 20 and time
     * -1.0 as 0.0. refreshViews is posted last on the main thread queue, so it runs after the
     * three progress runnables.
     */
    fun setValues(distance: Int, number: Int, time: Double) {
        val b = _binding ?: return
        b.firstSeekBar.post(ProgressRunnable(1, b.firstSeekBar, MAX_DISTANCE, distance.coerceIn(0, MAX_DISTANCE)))
        b.secondSeekBar.post(ProgressRunnable(1, b.secondSeekBar, MAX_NUMBER, number.coerceIn(0, MAX_NUMBER)))
        b.thirdSeekBar.post(ProgressRunnable(0, b.thirdSeekBar, MAX_TIME, time.coerceIn(0.0, MAX_TIME.toDouble())))
        b.thirdSeekBar.post { refreshViews() }
    }

    /**
     * A null model is ignored, so the values on screen stay as they are.
     */
    fun bindDorriLioSetting(model: DorriLioSettingModel?) {
        if (model != null) applySettingModel(this, model)
    }

    /** The chosen preset is marked; Save needs a user type. */
    fun refreshViews() {
        val b = _binding ?: return
        // At most one preset matches userType, so at most one button is selected; an unknown or
        // null type selects none.
        b.firstButton.isSelected = userType == "general_user"
        b.secondButton.isSelected = userType == "running_user"
        b.thirdButton.isSelected = userType == "ect_user"
        updateLabel()
    }

    fun updateLabel() {
        // Save is enabled exactly when a user type is set.
        _binding?.fourthButton?.isEnabled = userType != null
    }

    /**
     * Clears the type and zeroes the bars, so Save becomes disabled once refreshViews runs.
     */
    fun resetSettings() {
        userType = null
        setValues(0, 0, 0.0)
    }

    fun applyFirstPreset() {
        userType = "general_user"
        setValues(0, 1, 0.5)
    }

    /**
     * For example, this preset gives distance 5, number 3 and time 1.0, all within the bars'
     * bounds.
     */
    fun applySecondPreset() {
        userType = "running_user"
        setValues(5, 3, 1.0)
    }

    fun applyThirdPreset() {
        userType = "ect_user"
        setValues(0, 3, 1.5)
    }

    /** The save went through: the protocol is derived again from the saved setting. */
    fun onSettingSaved() {
        viewModel.value.loadDorriLioProtocol(false)
    }

    /** The host activity, for the toasts of the setting requests. */
    @get:JvmName("baseActivityOrNull")
    val baseActivity get() = getBaseActivity()

    /**
     * Returns the same as the property above; that property's JVM getter is renamed to
     * baseActivityOrNull so it does not clash with the inherited getBaseActivity it calls.
     */
    fun baseActivity() = getBaseActivity()

    fun closeScreen() {
        findNavController().popBackStack()
    }
}
