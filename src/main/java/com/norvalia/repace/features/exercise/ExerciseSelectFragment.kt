/*
 * Shows the intensity choice and turns it into navigation. onViewCreated wires the back button,
 * the two intensity frames and the two detail buttons to ExerciseSelectClickListener, each with
 * its own code from 0 to 4. It then starts prepareDataUi on the main thread to fill the screen.
 */
package com.norvalia.repace.features.exercise

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.binding.FragmentExerciseSelectBinding
import app.exercise.ui.ExerciseSelectClickListener
import app.exercise.ui.HiltFragment
import app.exercise.ui.prepareDataUi
import com.norvalia.repace.R
import database.AppPreferences

/**
 * The Rx intensity choice, after the calendar: low intensity, or high intensity when today's
 * prescription allows it (prepareDataUi); each has its details. The choice leads to the guide.
 */
class ExerciseSelectFragment : HiltFragment<FragmentExerciseSelectBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExerciseSelectBinding =
        FragmentExerciseSelectBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.header.titleText.text = getString(R.string.exercise_select_title)
        binding.header.backButton.setOnClickListener(ExerciseSelectClickListener(this, 0))
        binding.lowFrame.setOnClickListener(ExerciseSelectClickListener(this, 1))
        binding.chartFrame.setOnClickListener(ExerciseSelectClickListener(this, 2))
        binding.btnMoreExerciseHigh.setOnClickListener(ExerciseSelectClickListener(this, 3))
        binding.btnMoreExerciseLow.setOnClickListener(ExerciseSelectClickListener(this, 4))
        showProgress(false)
        launchOnMain { prepareDataUi() }
    }

    fun onBackClicked() {
        findNavController().popBackStack()
    }

    /** The chosen intensity ("low_intensity" or "high_intensity") is kept and the guide follows. */
    fun startExercise(intensityId: String) {
        // The intensity is saved before navigating because the guide reads it back from
        // AppPreferences to pick its title and the intensity extra.
        AppPreferences.saveIntensityId(intensityId)
        // The "type" argument is passed on unchanged, and is null if this screen got none; the
        // guide picks the treadmill or outdoor session from it.
        findNavController().navigate(
            R.id.action_exerciseSelect_to_exerciseGuide,
            bundleOf("type" to arguments?.getString("type"))
        )
    }

    /** The details of an intensity (ExerciseMoreFragment). */
    fun showDetails(intensityId: String) {
        // Any id other than "high_intensity" shows the low-intensity details.
        val type = if (intensityId == "high_intensity") "HIGH_INTENSITY_EXERCISE" else "LOW_INTENSITY_EXERCISE"
        findNavController().navigate(R.id.action_exerciseSelect_to_exerciseMore, bundleOf("type_exercise" to type))
    }

    fun hideLoading() = hideProgress()

    fun showExerciseList() {
        // The exercise list stays hidden until this is called.
        binding.exerciseList.visibility = View.VISIBLE
    }
}
