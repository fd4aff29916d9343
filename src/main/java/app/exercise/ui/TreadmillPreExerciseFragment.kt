/*
 * Drives the pre-test screen of a free treadmill exercise. onViewCreated resets the state and the
 * 30 s timeout, and wires the back, stop and bell buttons to BellToggleClickListener with codes 0,
 * 1 and 2. It then picks the treadmill image, observes five view-model streams and finally calls
 * preparePreExciseTest. createBinding builds the view binding by hand. onCountdownFinished
 * releases the test and calls navigateToResult, while the stop and cancel callbacks map onto
 * stopExercise and cancelPreExciseTest.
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
import app.databinding.ExerciseHeaderBinding as HeaderBinding
import app.binding.PreFreeTreadmillBinding
import database.AppPreferences
import androidx.viewbinding.ViewBinding as BaseBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import measure.MeasureType
import views.ViewFinder
import extensions.observe
import extensions.observeEvent
import extensions.observeFlow
import extensions.collectLatestFlow

class TreadmillPreExerciseFragment : ResultHiltFragment<BaseBinding>() {
    val viewModel by activityViewModels<ExerciseTestViewModel>()
    /**
     * Holds 0 until onViewCreated sets 30000; isInitialTimeout compares against that value.
     */
    var timeoutMillis: Long = 0

    /** Seconds waited for the sensor (the pre-test finishes only with at most 10). */
    val remainingSeconds: Int get() = attemptCount

    /** After a countdown tick has shown the time (TimerTickUpdate): nothing else on this screen follows it. */
    fun refreshTimer() = Unit

    override fun onMeasureTypeChanged(measureType: MeasureType) {

    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the bell icon matches the sound setting when the user comes
        // back to this screen.
        if (AppPreferences.isSoundOn())
            (binding!! as PreFreeTreadmillBinding).header.imvBell.setImageResource(R.drawable.ic_bell)
        else
            (binding!! as PreFreeTreadmillBinding).header.imvBell.setImageResource(R.drawable.ic_bell_mute)

    }

    companion object {

        /**
         * Assigned to currentState at the start of onViewCreated.
         */
        const val STATE_IDLE = 0
    }

    override fun onCountdownFinished() {
        // The test is released before the base class handles the finish, and navigation comes
        // last.
        viewModel.releasePreExciseTest()
        super.onCountdownFinished()
        navigateToResult()

    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        currentState = STATE_IDLE
        timeoutMillis = 30000L
        val toolbarBinding = (binding!! as PreFreeTreadmillBinding).header
        // Back, stop and bell buttons share one listener class, and the second argument (0, 1, 2)
        // tells them apart.
        toolbarBinding.backButton.setOnClickListener(
            BellToggleClickListener(
                this,
                0
            )
        )
        toolbarBinding.titleText.setText(getString(R.string.free_exercise))
        (binding!! as PreFreeTreadmillBinding).imvBtnStop.setOnClickListener(
            BellToggleClickListener(
                this,
                1
            )
        )
        toolbarBinding.imvBell.setOnClickListener(
            BellToggleClickListener(
                this,
                2
            )
        )
        var gender = AppPreferences.getUserInfo().gender
        // Exact, case-sensitive match: any other gender value, including null, gets the woman
        // image.
        if (gender == "male") {
            (binding!! as PreFreeTreadmillBinding).imvTreadmill.setImageResource(R.drawable.img_treadmill_man)
        } else {
            (binding!! as PreFreeTreadmillBinding).imvTreadmill.setImageResource(R.drawable.img_treadmill_woman)
        }
        val selfViewModel = viewModel

        observeEvent(selfViewModel.timerStateLive, TimerStateObserver(this))

        observe(selfViewModel.testStateLive, TestStateObserver(this))

        collectLatestFlow(selfViewModel.countdownFlow, CountdownCollector(this))

        observeFlow(selfViewModel.measureFlow, MeasureCollector(this))

        observeFlow(selfViewModel.resultFlow, ResultCollector(this))
        // Called only after all five streams are observed, so whatever the prepare step emits
        // reaches the observers.
        viewModel.preparePreExciseTest()
    }

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): BaseBinding {
        val view = inflater.inflate(R.layout.fragment_pre_free_exercise_treadmill, group, false)
        // Each required child is looked up in turn; the first missing one is reported by its resource name
        var missingId = R.id.header
        val header = ViewFinder.findChildViewById(view, R.id.header) as View?
        if (header != null) {
            val headerBinding = HeaderBinding.bind(header)
            missingId = R.id.imvBtnStop
            val imvBtnStop = ViewFinder.findChildViewById(view, R.id.imvBtnStop) as ImageView?
            if (imvBtnStop != null) {
                missingId = R.id.imvTreadmill
                val imvTreadmill = ViewFinder.findChildViewById(view, R.id.imvTreadmill) as ImageView?
                if (imvTreadmill != null) {
                    missingId = R.id.tvTimeStart
                    val tvTimeStart = ViewFinder.findChildViewById(view, R.id.tvTimeStart) as TextView?
                    if (tvTimeStart != null) {
                        // Casting the root to LinearLayout throws ClassCastException if the
                        // layout's root is another view type.
                        return PreFreeTreadmillBinding(
                            view as LinearLayout,
                            headerBinding,
                            imvBtnStop,
                            imvTreadmill,
                            tvTimeStart
                        )
                    }
                }
            }
        }
        // Example: if the header is found but imvBtnStop is not, missingId is still
        // R.id.imvBtnStop here, and its resource name goes into the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)

    }

    override fun isInitialTimeout(): Boolean {
        // False before onViewCreated runs, while timeoutMillis is still 0.
        return timeoutMillis == 30000L
    }

    override fun onStopSelected() {
        this.stopExercise()
    }

    override fun onCancelSelected() {
        viewModel.cancelPreExciseTest()
    }
}
