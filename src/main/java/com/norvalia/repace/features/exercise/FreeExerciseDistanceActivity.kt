/*
 * Shows a screen where the user picks a distance on two number pickers and then confirms with a
 * finish button. createBinding inflates the layout and checks each required view in a fixed order.
 * onCreate then sets up the header, seeds both pickers from the stored unit system and attaches
 * listeners and the finish action. It also sets the starting valid or invalid state through
 * updateTotalDistanceState and routes view-model failures to handleOnFailure. Back presses are
 * swallowed, so the screen does not close that way.
 */
package com.norvalia.repace.features.exercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.NumberPicker
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import app.binding.ActivityFreeExerciseDistanceBinding
import app.binding.MapToolbarBinding
import app.exercise.ui.FreeDistanceCompleteAction
import app.exercise.ui.FreeExerciseDistancePickerListener
import app.exercise.ui.HiltActivityDistance
import app.exercise.ui.TwoDigitFormatter
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.viewModel.DistanceViewModel
import database.AppPreferences
import fitness.ViewUtils
import views.ViewFinder
import extensions.observeFailure
import androidx.core.content.ContextCompat

/**
 * onCreate and updateTotalDistanceState cast viewBinding to the binding type that createBinding
 * returns.
 */
class FreeExerciseDistanceActivity : HiltActivityDistance<ActivityFreeExerciseDistanceBinding>() {

    val viewModel: DistanceViewModel by viewModels()

    /**
     * These are the starting values of the upper picker: 2 for imperial units and 4 for any other
     * unit system.
     */
    private val defaultImperialValue = 2
    private val defaultSIValue = 4

    companion object {
        /**
         * Zero is the lower bound of both pickers and is passed to the upper picker's listener.
         */
        private const val DEFAULT_VALUE = 0
    }

    var distanceInput = DEFAULT_VALUE.toString()

    /**
     * Before each lookup, id is set to the view about to be fetched, so the first null result
     * leaves id naming that view; if number_picker is absent, the exception names number_picker.
     */
    override fun createBinding(inflater: LayoutInflater): ActivityFreeExerciseDistanceBinding {
        val view = inflater.inflate(R.layout.activity_free_exercise_distance, null, false)
        // Tracks the id of the view being looked up, so a missing one can be reported
        var id = R.id.btnFinish
        val btnFinish = ViewFinder.findChildView(view, R.id.btnFinish) as Button?
        if (btnFinish != null) {
            id = R.id.description_text
            val descriptionText = ViewFinder.findChildView(view, R.id.description_text) as TextView?
            if (descriptionText != null) {
                id = R.id.dot
                // The dot and tv_distance_unit views are only checked for presence and are not
                // passed into the binding.
                if ((ViewFinder.findChildView(view, R.id.dot) as TextView?) != null) {
                    id = R.id.header
                    val headerView = ViewFinder.findChildView(view, R.id.header)
                    if (headerView != null) {
                        // Wrapping the header in MapToolbarBinding exposes backButton and
                        // titleText for onCreate.
                        val header = MapToolbarBinding.bind(headerView)
                        id = R.id.number_picker
                        val numberPicker = ViewFinder.findChildView(view, R.id.number_picker) as NumberPicker?
                        if (numberPicker != null) {
                            id = R.id.number_picker_under
                            val numberPickerUnder =
                                ViewFinder.findChildView(view, R.id.number_picker_under) as NumberPicker?
                            if (numberPickerUnder != null) {
                                id = R.id.tv_distance_unit
                                if ((ViewFinder.findChildView(view, R.id.tv_distance_unit) as UnitMeasureTextView?) != null) {
                                    // The root view must be a ScrollView, or this cast throws
                                    // ClassCastException.
                                    return ActivityFreeExerciseDistanceBinding(
                                        view as ScrollView,
                                        btnFinish,
                                        descriptionText,
                                        header,
                                        numberPicker,
                                        numberPickerUnder
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = viewBinding as ActivityFreeExerciseDistanceBinding

        with(binding) {
            // INVISIBLE hides the back button but keeps its layout space, so the title does not
            // shift.
            header.backButton.visibility = View.INVISIBLE
            header.titleText.text = getText(R.string.free_exercise)
        }

        // Only the exact string "imperial" selects the imperial defaults; any other value,
        // including null, gets the other defaults.
        val unitSystem = AppPreferences.getUnitSystem()

        //BIG NUMBER RILEVATION
        with(binding.numberPicker) {
            minValue = DEFAULT_VALUE
            maxValue = 99
            if( unitSystem == "imperial" )
                value = defaultImperialValue
            else
                value = defaultSIValue
            setOnValueChangedListener(
                FreeExerciseDistancePickerListener(
                    this@FreeExerciseDistanceActivity,
                    DEFAULT_VALUE
                )
            )
        }

        //SMALL NUMBER RILEVATION
        with(binding.numberPickerUnder) {
            minValue = DEFAULT_VALUE
            maxValue = 99
            if( unitSystem == "imperial" )
                // The lower picker starts at 80 for imperial units and 50 otherwise, and
                // TwoDigitFormatter controls how its values are shown.
                value = 80
            else
                value = 50

            setFormatter(TwoDigitFormatter())
            setOnValueChangedListener(
                FreeExerciseDistancePickerListener(
                    this@FreeExerciseDistanceActivity,
                    1
                )
            )
        }

        ViewUtils.setOnClick(
            binding.btnFinish,
            FreeDistanceCompleteAction(this@FreeExerciseDistanceActivity)
        )

        // The state is valid when either picker is non-zero; with the defaults, for example 4 and
        // 50, the button starts enabled.
        updateTotalDistanceState(binding.numberPicker.value != 0 || binding.numberPickerUnder.value != 0)

        observeFailure(viewModel.failure, ::handleOnFailure)
    }


    /**
     * When valid, the finish button is enabled and the description shows input_total_distance in
     * the primary colour; otherwise the button is disabled and invalid_total_distance is shown in
     * the alert colour.
     */
    fun updateTotalDistanceState(isValid: Boolean)
    {

        val binding = viewBinding as ActivityFreeExerciseDistanceBinding
        val pickColor = if (isValid) R.color.colorTextPrimary else R.color.colorAlertTriangle
        val action_text = if (isValid) R.string.input_total_distance else R.string.invalid_total_distance
        binding.btnFinish.isEnabled = isValid
        // setTextColor needs a resolved colour value, not a resource id, so getColor converts it
        // for this context.
        binding.descriptionText.setTextColor(ContextCompat.getColor(this, pickColor))
        binding.descriptionText.text = getString(action_text)
    }

    /**
     * super is not called, so the default back handling never runs and the activity stays open.
     */
    @Suppress("EmptyFunctionBlock")
    override fun onBackPressed() {
        // To disable back press through physical buttons
    }

}
