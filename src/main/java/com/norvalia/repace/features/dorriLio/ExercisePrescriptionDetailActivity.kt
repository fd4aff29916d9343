/*
 * Shows an exercise prescription and lets the user confirm it, share it or leave. createBinding
 * checks a layout with two nested step sections and builds one binding from all its views.
 * onCreate first registers the view-model observers. It then titles the toolbar, gives three
 * buttons listeners told apart by an index, disables confirm and starts loading the detail from
 * the intent extras. A successful save runs a repository save task, a successful detail result
 * restarts MainActivity on its exercise target, and either one failing shows a toast. Sharing asks
 * for storage permission, and once it is granted the share screen opens with the same extras.
 */
package com.norvalia.repace.features.dorriLio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import bindingcore.ScreenBinding
import app.binding.ContainerBinding2
import app.binding.DeviceToolbarBinding
import bindings.ExercisePrescriptionDetailBinding
import bindings.StepsLowIntensityBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import app.viewmodel.callbacks.ExercisePrescriptionDetailResultHandler
import com.norvalia.repace.R
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.viewModel.ExercisePrescriptionDetailViewModel
import app.dorriLio.ui.ExercisePrescriptionClickListener
import app.dorriLio.ui.ExercisePrescriptionDetailActivityBase
import screens.loadExercisePrescriptionDetail
import usecase.BaseRepositoryTask
import extensions.observe
import extensions.observeFailure

class ExercisePrescriptionDetailActivity : ExercisePrescriptionDetailActivityBase() {

    var isLoading = false
    /**
     * Non-null from the start; it holds the empty model until something replaces it.
     */
    var exercisePrescription = ExercisePrescriptionModel.empty

    val viewModel by viewModels<ExercisePrescriptionDetailViewModel>()

    // Binds every required child view; the id of the first missing one is reported in the exception.
    override fun createBinding(inflater: LayoutInflater): ScreenBinding {
        val view = inflater.inflate(R.layout.activity_exercise_prescription_detail, null, false)
        // Three trackers are used: missingId for the root's children, missingStepId for the
        // low-intensity section and missingPolarizedId for the polarized section. Each is set
        // before its lookup, and its resource name is resolved through the view it was searched
        // in.
        var missingId = R.id.btnConfirm
        run bind@{
            val btnConfirm = ViewFinder.findChildViewById<Button>(view, R.id.btnConfirm) ?: return@bind
            missingId = R.id.header
            val header = ViewFinder.findChildViewById<View>(view, R.id.header) ?: return@bind
            // The header becomes the toolbar binding whose text and buttons onCreate sets up.
            val toolbar = DeviceToolbarBinding.bindShare(header)
            missingId = R.id.llLowIntensity
            val llLowIntensity = ViewFinder.findChildViewById<LinearLayout>(view, R.id.llLowIntensity) ?: return@bind
            missingId = R.id.llPolarizedTraining
            val llPolarizedTraining = ViewFinder.findChildViewById<LinearLayout>(view, R.id.llPolarizedTraining) ?: return@bind
            missingId = R.id.llStepsLowIntensity
            val stepsLowIntensityView = ViewFinder.findChildViewById<View>(view, R.id.llStepsLowIntensity) ?: return@bind
            var missingStepId = R.id.tv_km_hour_speed
            // A failed lookup here leaves only the steps block, which then throws with
            // missingStepId; for example, a missing tvLeMin gives a message naming tvLeMin.
            run steps@{
                val tvKmHourSpeed = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tv_km_hour_speed) ?: return@steps
                missingStepId = R.id.tvLeEndWeek
                val tvLeEndWeek = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tvLeEndWeek) ?: return@steps
                missingStepId = R.id.tvLeMin
                val tvLeMin = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tvLeMin) ?: return@steps
                missingStepId = R.id.tvLeTime
                val tvLeTime = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tvLeTime) ?: return@steps
                missingStepId = R.id.tvLeWeek
                val tvLeWeek = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tvLeWeek) ?: return@steps
                missingStepId = R.id.tvSpeed
                val tvSpeed = ViewFinder.findChildViewById<TextView>(stepsLowIntensityView, R.id.tvSpeed) ?: return@steps
                val stepsLowIntensity = StepsLowIntensityBinding(
                    stepsLowIntensityView as LinearLayout, tvKmHourSpeed, tvLeEndWeek, tvLeMin, tvLeTime, tvLeWeek, tvSpeed
                )
                missingId = R.id.llStepsPolarizedTraining
                // Although this lookup and the root lookups below sit inside nested blocks, they
                // leave through return@bind and are reported with missingId.
                val stepsPolarizedView = ViewFinder.findChildViewById<View>(view, R.id.llStepsPolarizedTraining) ?: return@bind
                var missingPolarizedId = R.id.tvLeEndWeekPolarized
                run polarized@{
                    val tvLeEndWeekPolarized = ViewFinder.findChildViewById<TextView>(stepsPolarizedView, R.id.tvLeEndWeekPolarized) ?: return@polarized
                    missingPolarizedId = R.id.tvLeWeekPolarized
                    val tvLeWeekPolarized = ViewFinder.findChildViewById<TextView>(stepsPolarizedView, R.id.tvLeWeekPolarized) ?: return@polarized
                    val stepsPolarized = ContainerBinding2(stepsPolarizedView as LinearLayout, tvLeEndWeekPolarized, tvLeWeekPolarized, 1)
                    missingId = R.id.rcvRecommendationDorriLio
                    val rcvRecommendationDorriLio = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rcvRecommendationDorriLio) ?: return@bind
                    missingId = R.id.tvDescription
                    val tvDescription = ViewFinder.findChildViewById<TextView>(view, R.id.tvDescription) ?: return@bind
                    missingId = R.id.tvDescriptionContinue
                    val tvDescriptionContinue = ViewFinder.findChildViewById<TextView>(view, R.id.tvDescriptionContinue) ?: return@bind
                    missingId = R.id.tvLeMinTop
                    val tvLeMinTop = ViewFinder.findChildViewById<TextView>(view, R.id.tvLeMinTop) ?: return@bind
                    missingId = R.id.tvLeTimeTop
                    val tvLeTimeTop = ViewFinder.findChildViewById<TextView>(view, R.id.tvLeTimeTop) ?: return@bind
                    missingId = R.id.tvSpeedTop
                    val tvSpeedTop = ViewFinder.findChildViewById<TextView>(view, R.id.tvSpeedTop) ?: return@bind
                    missingId = R.id.tvTitleDorriLio
                    val tvTitleDorriLio = ViewFinder.findChildViewById<TextView>(view, R.id.tvTitleDorriLio) ?: return@bind
                    // The only successful path, a non-local return from createBinding out of all
                    // three run blocks; the root and both section views must be LinearLayouts for
                    // the casts to succeed.
                    return ExercisePrescriptionDetailBinding(
                        view as LinearLayout, btnConfirm, toolbar,
                        llLowIntensity, llPolarizedTraining, stepsLowIntensity, stepsPolarized, rcvRecommendationDorriLio,
                        tvDescription, tvDescriptionContinue, tvLeMinTop, tvLeTimeTop, tvSpeedTop,
                        tvTitleDorriLio
                    )
                }
                // Reached only when one of the two polarized text views is missing.
                val resourceName = stepsPolarizedView.resources.getResourceName(missingPolarizedId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            val resourceName = stepsLowIntensityView.resources.getResourceName(missingStepId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inside these lambdas this@with refers to the view model, not to the activity.
        with(viewModel){
            // A null value, or any success other than true, shows a toast with msg, which may
            // itself be null.
            observe(saveResult){
                if(it?.success == true){
                    val task = BaseRepositoryTask.SaveTask()
                    val coroutineScope = viewModelScope
                    // The handler receives the view model through this@with.
                    val handler = ExercisePrescriptionDetailResultHandler(this@with)
                    exerciseRepository.invoke(task, coroutineScope, handler)
                }else{
                    showToast(it?.msg)
                }
            }

            observe(detailResult){
                // Progress is hidden whatever the outcome.
                hideProgress()
                if(it?.success  == true){
                    val intent = Intent(this@ExercisePrescriptionDetailActivity, MainActivity::class.java).apply {
                        // Assigning flags replaces any earlier ones. NEW_TASK with CLEAR_TASK
                        // drops the current task, this screen included, so MainActivity starts a
                        // fresh back stack.
                        flags =  Intent.FLAG_ACTIVITY_NEW_TASK or  Intent.FLAG_ACTIVITY_CLEAR_TASK
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        // Tells MainActivity which section to open.
                        putExtra("NAVIGATION_TARGET", "NAVIGATE_EXERCISE")
                    }
                    startActivity(intent)
                }else{
                    showToast(it?.msg)
                }
            }

            // View-model failures are routed to handleOnFailure.
            observeFailure(failure, ::handleOnFailure)
        }

        with(binding as ExercisePrescriptionDetailBinding){

            // batteryText is the toolbar view that holds the screen title here.
            toolbar.batteryText.text = getText(R.string.title_exercise_prescription_detail)

            // Index 0 goes to the primary toolbar button, 1 to the secondary and 2 to confirm; the
            // three listeners differ only by this index.
            toolbar.primaryButton.setOnClickListener(ExercisePrescriptionClickListener(this@ExercisePrescriptionDetailActivity, 0))

            toolbar.secondaryButton.setOnClickListener(ExercisePrescriptionClickListener(this@ExercisePrescriptionDetailActivity, 1))

            btnConfirm.setOnClickListener(ExercisePrescriptionClickListener(this@ExercisePrescriptionDetailActivity, 2))
            // Confirm starts disabled; nothing in onCreate enables it.
            btnConfirm.isEnabled = false
            // When the intent has no extras an empty Bundle is passed instead, so the loader never
            // receives null.
            launchSafely(loadExercisePrescriptionDetail(intent.extras?: Bundle(), this@ExercisePrescriptionDetailActivity)
            )
        }



    }
    override fun onStoragePermissionGranted() {
        // Copies every extra of this activity's intent, or none when it has no extras, so the
        // share screen gets the same input.
        val shareIntent = Intent(this, ExercisePrescriptionDetailShareActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            putExtras(intent.extras ?: Bundle())
        }
        startActivity(shareIntent)
    }


    companion object{
       const val DEFAULT_VALUE= 0
    }

    /** Opened from an LT history entry (extra FROM_HISTORY) rather than right after a test. */
    val isFromLtHistory: Boolean get() = intent.getBooleanExtra("FROM_HISTORY", false)

    /** Share (the toolbar's second button): saving the image may need the storage permission. */
    fun createExercisePrescription() {
        checkStoragePermission()
    }

    /**
     * Closes this screen only, returning to whatever is below it in the back stack.
     */
    fun navigateBack() {
        finish()
    }

    /** Leaves exercise planning for the main screen. */
    fun exitExercisePlanning() {
        // Delegates to navigateToMain from the base class.
        navigateToMain()
    }
}
