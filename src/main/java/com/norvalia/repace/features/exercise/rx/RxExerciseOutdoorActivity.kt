/*
 * Runs the outdoor prescribed-exercise screen by filling in the hooks of
 * BaseRxExerciseOutdoorActivity. The prescription is read from the "data" extra into
 * dataTodayExercise. It must be read before session, defaultDuration or bindTestService are used,
 * because those read the lateinit field. The setup and monitor fragments are swapped into
 * nav_host_fragment under one tag, and a Bluetooth service is started and bound for the pre-test
 * or the timed test. Measurements, timer states and pause or resume signals are passed to
 * ExerciseTestViewModel, and completion hands off to ExerciseCompleteActivity.
 */
package com.norvalia.repace.features.exercise.rx

import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.viewbinding.ViewBinding
import app.test.ui.BaseTestFragment
import app.binding.ExerciseTestBinding2 as ExerciseTestBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseCompleteActivity
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.RepaceMeasure
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import exercisetest.BaseRxExerciseOutdoorActivity
import app.exercise.ui.PreRxExerciseOutdoorFragment
import app.exercise.ui.RxExerciseStartOutdoorFragment
import service.BluetoothServiceHelper
import extensions.observeEvent
import extensions.observeFailure
import extensions.postEvent

class RxExerciseOutdoorActivity : BaseRxExerciseOutdoorActivity() {

    private val viewModel: ExerciseTestViewModel by viewModels()
    private lateinit var dataTodayExercise: ExercisePrescriptionModel

    /**
     * Reading this before readPrescriptionExtra throws UninitializedPropertyAccessException.
     */
    override val session: Int?
        get() = dataTodayExercise.todaySession.session

    override fun observeViewModel() {
        observeEvent(viewModel.eventLive, ::handleExerciseTestStage)
        observeFailure(viewModel.failureLive, ::handleOnFailure)
    }

    override fun openCompleteScreen() {
        // Both extras are copied on as they are and may be null if the launcher did not set them.
        val testType = intent.getStringExtra("type")
        val typeExercise = intent.getStringExtra("type_exercise")
        val moveToExerciseHomeScreen = Intent(this, ExerciseCompleteActivity::class.java)
        // With CLEAR_TOP plus SINGLE_TOP, an existing ExerciseCompleteActivity in the task is
        // brought forward and receives this intent in onNewIntent; the activities above it are
        // cleared rather than a new copy being stacked.
        moveToExerciseHomeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        moveToExerciseHomeScreen.putExtra("type", testType)
        moveToExerciseHomeScreen.putExtra("type_exercise", typeExercise)
        moveToExerciseHomeScreen.putExtra("typeId", "rx_exercise")
        startActivity(moveToExerciseHomeScreen)
        // Finishing keeps the finished test out of the back stack.
        finish()
    }

    override fun replaceWithSetupFragment() {
        // Both fragments share the "RX_EXERCISE" tag, so currentFragment finds whichever one is
        // showing. Each fragment gets the activity's full extras, or an empty Bundle when there
        // are none.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            PreRxExerciseOutdoorFragment().apply { arguments = intent.extras ?: Bundle() },
            "RX_EXERCISE"
        ).commit()
    }

    override fun replaceWithMonitorFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            RxExerciseStartOutdoorFragment().apply { arguments = intent.extras ?: Bundle() },
            "RX_EXERCISE"
        ).commit()
    }

    override fun showMessage(message: String?) {
        // A null message is posted as an empty string, so observers never receive null.
        viewModel.timerStateData.postEvent(message ?: "")
    }

    override fun updateState(state: String) {
        viewModel.receiveTimerState(state)
    }

    override fun bindPreTestService(conn: ServiceConnection) {
        // The pre-test run uses a fixed 30000 ms (30 s), while the test run below uses
        // defaultDuration.
        BluetoothServiceHelper.start(
            this,
            "PRE_RX_EXERCISE_TEST_OUTDOOR",
            30000L
        )
        BluetoothServiceHelper.bind(this, conn)
    }

    override fun bindTestService(conn: ServiceConnection) {
        BluetoothServiceHelper.start(
            this,
            "RX_EXERCISE_TEST_OUTDOOR",
            defaultDuration
        )
        BluetoothServiceHelper.bind(this, conn)
    }

    override fun readPrescriptionExtra() {
        // This is a hard cast, so a missing "data" extra or one of another type throws here.
        dataTodayExercise = intent.getSerializableExtra("data") as ExercisePrescriptionModel
    }

    // Session time is given in minutes; falls back to five minutes when it is not set.
    override val defaultDuration: Long
        get() {
            // Calling toLong before multiplying keeps the arithmetic in Long; for example, time 20
            // gives 20*60*1000 = 1,200,000 ms, and time 0 gives 0, which becomes 300000 ms.
            val duration = dataTodayExercise.todaySession.time.toLong() * 60 * 1000
            timber.log.Timber.d("getDefaultDuration " + duration)
            return if (duration <= 0L) 300000L else duration
        }

    override fun onTestFinished() = Unit

    override fun startExerciseTest() {
        viewModel.initExerciseTest()
    }

    override fun pauseExerciseTest() {
        viewModel.receiveGainResult()
    }

    override fun resumeExerciseTest() {
        viewModel.receiveMeasureEndResult()
    }

    override fun updateMeasure(measureData: RepaceMeasure?) {
        viewModel.receivePreMeasureData(measureData)
    }

    override fun updateMeasureWithLevel(measure: RepaceMeasure?, level: Int?) {
        viewModel.receiveStartMeasureData(measure, level)
    }

    override fun setRemainingTime(elapsedTime: Long) {
        viewModel.receiveElapsedTime(elapsedTime)
    }

    /**
     * Returns null when no fragment carries the tag or the fragment is not a BaseTestFragment; the
     * ViewBinding type argument is not checked at runtime.
     */
    override val currentFragment: BaseTestFragment<ViewBinding>?
        get() = supportFragmentManager.findFragmentByTag(
            "RX_EXERCISE"
        ) as? BaseTestFragment<ViewBinding>

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = ExerciseTestBinding.inflate(inflater)

}
