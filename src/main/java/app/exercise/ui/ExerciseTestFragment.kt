/*
 * Shows the free-exercise pre-test screen: a countdown text that starts from 30 seconds, header
 * back and narration buttons, a stop button and an image chosen by the user's stored gender.
 * onViewCreated resets the stage and duration, attaches the listeners, and subscribes handler
 * objects to the activity-scoped viewModel's BLE state, failure, timer and measure streams. It
 * then calls preparePreExciseTest. onPause releases the test and stops the timer UI. The small
 * public methods at the end give plain access to the viewModel, the retry count, the added state
 * and the stop request.
 */
package app.exercise.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.binding.FragmentBinding
import app.binding.MapToolbarBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import database.AppPreferences
import measure.MeasureType
import extensions.observe
import extensions.observeEvent
import extensions.observeFailure
import fitness.TimeUtils

class ExerciseTestFragment : WorkoutHiltFragment<FragmentBinding>() {
    /**
     * Scoped to the activity, so this fragment shares the activity's viewModel instance, which
     * survives this fragment's view.
     */
    val viewModel: ExerciseTestViewModel by activityViewModels()
    var durationMillis: Long = 0L

    override fun onMeasureType(type: MeasureType) {
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so a sound setting changed while away shows on return.
        if (AppPreferences.isSoundOn())
            binding.header.narrationButton.setImageResource(R.drawable.ic_bell)
        else binding.header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
    }

    override fun onPause() {
        // The pre-test is released before the base pause handling, and the timer UI is stopped
        // after it.
        viewModel.releasePreExciseTest()
        super.onPause()
        stopTimerUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentStage = 0
        durationMillis = DEFAULT_DURATION

        // back button click listener
        binding.header.backButton.setOnClickListener(
            PreFreeClickListener(
                this,
                0
            )
        )
        // set header title text
        binding.header.titleText.text = getString(R.string.free_exercise)
        // One PreFreeClickListener class serves all three buttons, told apart only by the index
        // given: 0 for back, 1 for stop and 2 for narration.
        binding.imvBtnStop.setOnClickListener(
            PreFreeClickListener(
                this,
                1
            )
        )
        binding.header.narrationButton.setOnClickListener(
            PreFreeClickListener(
                this,
                2
            )
        )
        // Only the exact value "male" picks the man image; any other stored value shows the woman
        // image.
        if (AppPreferences.getUserInfo().gender == "male") {
            binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_man)
        } else {
            binding.imvTreadmill.setImageResource(R.drawable.img_outdoor_woman)
        }

        observe(viewModel.bleStateLive, BleStateHandler4(this))

        observeFailure(viewModel.failureLive, FailureHandlerRef(this))

        observeEvent(viewModel.timerStateFlow, TimerStateRef(this))

        observeEvent(viewModel.elapsedTimeFlow, TimerTickReference2(this))

        observeEvent(viewModel.measureStateFlow, MeasureStateHandler4(this))

        viewModel.preparePreExciseTest()
    }

    override fun onStartExercise() {
        setupUi()
    }

    override fun onStopExercise() {
        viewModel.cancelPreExciseTest()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentBinding {
        val inflate = inflater.inflate(R.layout.fragment_pre_free_exercise_outdoor, group, false)
        var missingId: Int

        // missingId is set before each lookup, so when a lookup yields null the exception names
        // that view; the root is also cast to LinearLayout.
        if ((inflate.findViewById<View>(R.id.header).also { missingId = R.id.header }) != null) {
            val bind = MapToolbarBinding.bind(inflate.findViewById<View>(R.id.header))

            if ((inflate.findViewById<ImageView>(R.id.imvBtnStop).also { missingId = R.id.imvBtnStop }) != null) {
                if ((inflate.findViewById<ImageView>(R.id.imvTreadmill).also { missingId = R.id.imvTreadmill }) != null) {
                    if ((inflate.findViewById<TextView>(R.id.tvTimeStart).also { missingId = R.id.tvTimeStart }) != null) {
                        return FragmentBinding(
                            inflate as LinearLayout,
                            bind,
                            (inflate.findViewById<ImageView>(R.id.imvBtnStop)),
                            (inflate.findViewById<ImageView>(R.id.imvTreadmill)),
                            (inflate.findViewById<TextView>(R.id.tvTimeStart))
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
    }

    /**
     * True while durationMillis still holds the 30000 ms set in onViewCreated.
     */
    override fun isDefaultDuration(): Boolean {
        return durationMillis == DEFAULT_DURATION
    }

    /** The countdown starts from the whole pre-test time. */
    fun setupUi() {
        binding.tvTimeStart.text = TimeUtils.formatSeconds(durationMillis)
    }

    /* What the screen's timer callbacks read. */
    /** After a countdown tick has shown the time (TimerTickAction): nothing else on this screen follows it. */
    fun updateTimer() = Unit

    // A second JVM name, as the viewModel property's getter already is getViewModel().
    @JvmName("viewModelOf")
    fun getViewModel(): ExerciseTestViewModel = viewModel
    fun getRetryCount(): Int = attemptCount
    /**
     * True whenever the fragment is added, not whether a countdown is running.
     */
    fun isRunning(): Boolean = isAdded
    fun stopExercise() = onStopRequested()

    companion object {
        const val DEFAULT_STATE = 0
        private const val DEFAULT_DURATION = 30000L
    }
}
