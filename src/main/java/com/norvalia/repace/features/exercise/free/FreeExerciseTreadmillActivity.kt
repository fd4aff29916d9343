/*
 * Runs a free-exercise session on a treadmill by filling in the hooks of
 * ChartTreadmillMeasureActivity, with the same view-model wiring as the outdoor variant. Sensor
 * readings, elapsed time and timer states are forwarded to ExerciseTestViewModel, whose stage
 * events and failures come back through the inherited handlers. TreadmillPreExerciseFragment and
 * FreeExerciseFragment share the tag FREE_EXERCISE, so only one is held at a time and
 * getExerciseFragment finds it. Completion moves on to FreeExerciseDistanceActivity rather than a
 * completion screen.
 */
package com.norvalia.repace.features.exercise.free

import android.content.Intent
import android.content.ServiceConnection
import android.view.LayoutInflater
import androidx.activity.viewModels
import app.test.ui.BaseTestFragment
import app.binding.ExerciseTestBinding2 as ExerciseTestBinding
import chart.ChartTreadmillMeasureActivity
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.FreeExerciseDistanceActivity
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import app.exercise.ui.FreeExerciseFragment
import app.exercise.ui.TreadmillPreExerciseFragment
import androidx.viewbinding.ViewBinding as LayoutBinding
import service.BluetoothServiceHelper
import extensions.observeEvent
import extensions.observeFailure
import extensions.postEvent

class FreeExerciseTreadmillActivity : ChartTreadmillMeasureActivity() {
    /**
     * Scoped to this activity through viewModels(), so every callback below writes into the same
     * instance.
     */
    val viewModel: ExerciseTestViewModel by viewModels()
    override fun inflateBinding(inflater: LayoutInflater): LayoutBinding = ExerciseTestBinding.inflate(inflater)

    /**
     * Zero delay and a null target heart rate are what the base class receives from these hooks.
     */
    override fun getStartDelayMillis() = 0L
    override fun getTargetHeartRate(): Int? = null

    override fun observeViewModel() {
        with(viewModel) {
            // Stage events and failures go back to the inherited handlers.
            observeEvent(eventLive, ::handleExerciseTestStage)
            observeFailure(failureLiveData, ::handleOnFailure)
        }
    }

    override fun navigateToComplete() {
        // No extras are sent; CLEAR_TOP with SINGLE_TOP reuses an existing
        // FreeExerciseDistanceActivity in the task instead of adding another.
        startActivity(Intent(this, FreeExerciseDistanceActivity::class.java).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        })
        // Finishing takes this session off the back stack after the handoff.
        finish()
    }

    override fun showStartFragment() {
        supportFragmentManager.beginTransaction().apply {
            // The shared tag lets the running fragment replace this one and still be found by the
            // tag lookup.
            replace(R.id.nav_host_fragment, TreadmillPreExerciseFragment(), "FREE_EXERCISE")
            commit()
        }
    }

    override fun showRunningFragment() {
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.nav_host_fragment, FreeExerciseFragment(), "FREE_EXERCISE")
            commit()
        }
    }

    override fun showMessage(msg: String) {
        // The message reaches the UI only as an event posted on timerStateData.
        viewModel.timerStateData.postEvent(msg)
    }

    override fun onStateChanged(state: String) {
        viewModel.receiveTimerState(state)
    }

    override fun startPreTestService(conn: ServiceConnection) {
        // Tags the service before binding; the test service uses a different tag.
        BluetoothServiceHelper.setServiceTag(
            this,
            "PRE_FREE_EXERCISE_TEST_TREADMILL"
        )
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun startTestService(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceTag(
            this,
            "FREE_EXERCISE_TEST_TREADMILL"
        )
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun startTest() {
        viewModel.initExerciseTest()
    }

    override fun stopTest() {
        // Stopping calls receiveGainResult, and resuming calls receiveMeasureEndResult.
        viewModel.receiveGainResult()
    }

    override fun resumeTest() {
        viewModel.receiveMeasureEndResult()
    }

    override fun onMeasureUpdate(measure: RepaceMeasure) {
        // Readings before the start go to receivePreMeasureData, and readings with heart rate go
        // to receiveStartMeasureData.
        viewModel.receivePreMeasureData(measure)
    }

    override fun onMeasureWithValue(measure: RepaceMeasure, heartRate: Int?) {
        viewModel.receiveStartMeasureData(measure, heartRate)
    }

    override fun onElapsedTime(elapsedTimeInMillis: Long) {
        viewModel.receiveElapsedTime(elapsedTimeInMillis)
    }

    override fun onReadyToStart() {

    }
    override fun getExerciseFragment(): BaseTestFragment<LayoutBinding>? {
        // Returns null when nothing carries the tag or the fragment is not a BaseTestFragment; the
        // generic argument goes unchecked.
        return supportFragmentManager.findFragmentByTag("FREE_EXERCISE") as? BaseTestFragment<LayoutBinding>
    }

}
