package com.norvalia.repace.features.dorriLio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.dorriLio.ui.ExerciseFailureHandler
import app.dorriLio.ui.ExerciseOptionClickListener
import app.dorriLio.ui.ExercisePrescriptionActivityBase
import app.dorriLio.ui.PurposePopulateHandler
import app.viewmodel.callbacks.PreparePurposeCoroutine
import binding.ActivityExercisePrescriptionBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.ExercisePrescriptionViewModel
import com.norvalia.repace.viewModel.PurposeModelUI
import extensions.observeEvent
import extensions.observeFailure

/**
 * The exercise purpose chooser after an LT test (or from its history entry): recovery ability,
 * weight loss and maximal aerobic performance, each open only when Externer.getPurpose lists it
 * for the test's protocol and onset speed. An open purpose opens its prescription.
 */
class ExercisePrescriptionActivity : ExercisePrescriptionActivityBase<ActivityExercisePrescriptionBinding>() {

    private val viewModel: ExercisePrescriptionViewModel by viewModels()

    /** The purposes open for this test; all closed until getPurpose answers. */
    var purpose: PurposeModelUI = PurposeModelUI()

    /** The three options in card order, as the click listeners read them. */
    val options = Options()

    inner class Options {
        val firstEnabled: Boolean get() = purpose.enabled
        val secondEnabled: Boolean get() = purpose.connected
        val thirdEnabled: Boolean get() = purpose.ready
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityExercisePrescriptionBinding.inflate(inflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.header.titleText.text = getText(R.string.title_exercise_prescription)
        binding.header.backButton.setOnClickListener(ExerciseOptionClickListener(this, 0))
        binding.flRecoveryAbility.setOnClickListener(ExerciseOptionClickListener(this, 1))
        binding.flWeightLoss.setOnClickListener(ExerciseOptionClickListener(this, 2))
        binding.flMaximalAerobicPerformance.setOnClickListener(ExerciseOptionClickListener(this, 3))
        PurposePopulateHandler(this).invoke(purpose)
        observeEvent(viewModel.mutablePrescriptions, PurposePopulateHandler(this))
        observeFailure(viewModel.failure, ExerciseFailureHandler(this))
        val arguments = intent.extras ?: Bundle()
        launchSafely { PreparePurposeCoroutine(arguments, viewModel).execute(this) }
    }

    /** Opens the prescription for purpose [index] (1 to 3) of this test. */
    fun selectExercise(index: Int) {
        val detail = Intent(this, ExercisePrescriptionDetailActivity::class.java).apply {
            putExtras(intent.extras ?: Bundle())
            putExtra("EXERCISE_PURPOSE", index)
        }
        startActivity(detail)
    }

    companion object {
        /** An open purpose: its own background and image, full-strength text. */
        fun applyActiveStyle(card: View, background: Int, title: TextView, content: TextView, image: ImageView, imageRes: Int) {
            card.setBackgroundResource(background)
            card.isEnabled = true
            title.setTextColor(ContextCompat.getColor(card.context, R.color.colorTextPrimary))
            content.setTextColor(ContextCompat.getColor(card.context, R.color.colorText))
            image.setImageResource(imageRes)
        }

        /** A closed purpose: the disabled background and image, faint text. */
        fun applyInactiveStyle(card: View, title: TextView, content: TextView, image: ImageView, imageRes: Int) {
            card.setBackgroundResource(R.drawable.btn_disable)
            card.isEnabled = false
            title.setTextColor(ContextCompat.getColor(card.context, R.color.colorTextHit))
            content.setTextColor(ContextCompat.getColor(card.context, R.color.colorTextHit))
            image.setImageResource(imageRes)
        }
    }
}
