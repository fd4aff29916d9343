/*
 * Runs a free-exercise session outdoors by filling in the hooks of ChartOutdoorMeasureActivity.
 * Measurement, elapsed-time and timer-state callbacks are passed into ExerciseTestViewModel, and
 * its events and failures are observed and handed back to the inherited stage and failure
 * handlers. The start and running fragments both sit in nav_host_fragment under one tag, so
 * getExerciseFragment returns whichever is showing. Each service start tags the Bluetooth service
 * and then binds it, and completion hands off to ExerciseCompleteActivity.
 */
package com.norvalia.repace.features.exercise.free

import android.content.Intent
import android.content.ServiceConnection
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.test.ui.BaseTestFragment
import app.binding.ExerciseTestBinding2 as ExerciseTestBinding
import chart.ChartOutdoorMeasureActivity
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import app.exercise.ui.ExerciseTestFragment
import app.exercise.ui.FreeExerciseStartOutdoorFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import service.BluetoothServiceHelper
import extensions.observeEvent
import extensions.observeFailure
import extensions.postEvent

class FreeExerciseOutdoorActivity : ChartOutdoorMeasureActivity() {
    /**
     * Created lazily by viewModels() and scoped to this activity, so it outlives configuration
     * changes; every forwarding hook below feeds this one instance.
     */
    val viewModel: ExerciseTestViewModel by viewModels()
    override fun inflateBinding(inflater: LayoutInflater): LayoutBinding = ExerciseTestBinding.inflate(inflater)

    /**
     * Hands the base class a zero start delay and a null target heart rate; the base class decides
     * what these mean.
     */
    override fun getStartDelayMillis() = 0L
    override fun getTargetHeartRate(): Int? = null

    override fun observeViewModel() {
        with(viewModel) {
            // Stage events go to handleExerciseTestStage and failures to handleOnFailure, both
            // inherited.
            observeEvent(eventLive, ::handleExerciseTestStage)
            observeFailure(failureLiveData, ::handleOnFailure)
        }
    }

    override fun navigateToComplete() {
        // CLEAR_TOP with SINGLE_TOP reuses an ExerciseCompleteActivity already in the task and
        // clears the activities above it, instead of stacking a new copy.
        startActivity(Intent(this, ExerciseCompleteActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            putExtra("typeId", "free_exercise")
        })
        // Finishing removes this session from the back stack once the completion screen is
        // started.
        finish()
    }

    override fun showStartFragment() {
        supportFragmentManager.beginTransaction().apply {
            // Uses the same tag as the running fragment, so the tag lookup finds either one;
            // replace drops the previous fragment.
            replace(R.id.nav_host_fragment, ExerciseTestFragment(), "FREE_EXERCISE")
            commit()
        }
    }

    override fun showRunningFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.nav_host_fragment, FreeExerciseStartOutdoorFragment(), "FREE_EXERCISE")
            commit()
        }
    }

    override fun showMessage(msg: String) {
        // Messages are posted as an event on timerStateData rather than shown here.
        viewModel.timerStateData.postEvent(msg)
    }

    override fun onStateChanged(state: String) {
        viewModel.receiveTimerState(state)
    }

    override fun onReadyToStart() {

    }

    override fun startPreTestService(conn: ServiceConnection) {
        // The tag is set before binding; the pre-test phase and the test phase use different tags.
        BluetoothServiceHelper.setServiceTag(
            this,
            "PRE_FREE_EXERCISE_TEST_OUTDOOR"
        )
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun startTestService(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceTag(
            this,
            "FREE_EXERCISE_TEST_OUTDOOR"
        )
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun startTest() {
        viewModel.initExerciseTest()
    }

    override fun stopTest() {
        // Stopping maps to receiveGainResult, while resuming below maps to
        // receiveMeasureEndResult.
        viewModel.receiveGainResult()
    }

    override fun resumeTest() {
        viewModel.receiveMeasureEndResult()
    }

    override fun onMeasureUpdate(measure: RepaceMeasure) {
        // Readings without a heart-rate value go to receivePreMeasureData, and readings that carry
        // one go to receiveStartMeasureData.
        viewModel.receivePreMeasureData(measure)
    }

    override fun onMeasureWithValue(measure: RepaceMeasure, heartRate: Int?) {
        viewModel.receiveStartMeasureData(measure, heartRate)
    }

    override fun onElapsedTime(elapsedTimeInMillis: Long) {
        viewModel.receiveElapsedTime(elapsedTimeInMillis)
    }

    override fun getExerciseFragment(): BaseTestFragment<LayoutBinding>? {
        // The safe cast yields null when no fragment has the tag or it is not a BaseTestFragment;
        // the type argument is not checked at runtime.
        return supportFragmentManager.findFragmentByTag("FREE_EXERCISE") as? BaseTestFragment<LayoutBinding>
    }

}
