/*
 * Runs the treadmill prescribed-exercise screen by implementing the hooks of
 * BaseRxExerciseTreadmillActivity. It differs from the outdoor version in its fragments, its
 * service mode strings, and how it reads the prescription. The prescription comes from the "data"
 * extra, and ExercisePrescriptionModel.empty is used when that extra is absent or of the wrong
 * type. That value feeds session and the test duration. The view model receives measurement, timer
 * and pause or resume calls. Setup and monitor fragments replace each other in nav_host_fragment,
 * and finishing opens ExerciseCompleteActivity.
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
import exercisetest.BaseRxExerciseTreadmillActivity
import app.exercise.ui.ExercisePrescriptionFragment
import app.exercise.ui.ExerciseStartTreadmillFragment
import service.BluetoothServiceHelper
import extensions.observeEvent
import extensions.observeFailure
import extensions.postEvent

class RxExerciseTreadmillActivity : BaseRxExerciseTreadmillActivity() {

    private val viewModel: ExerciseTestViewModel by viewModels()
    private lateinit var dataTodayExercise: ExercisePrescriptionModel

    /**
     * This reads dataTodayExercise, so readPrescriptionExtra must have run first or the lateinit
     * access throws.
     */
    override val session: Int?
        get() = dataTodayExercise.todaySession.session

    override fun observeViewModel() {
        observeEvent(viewModel.eventLive, ::handleExerciseTestStage)
        observeFailure(viewModel.failureLive, ::handleOnFailure)
    }

    override fun openCompleteScreen() {
        // These pass through unchanged and may be null; "typeId" is always sent as "rx_exercise".
        val testType = intent.getStringExtra("type")
        val typeExercise = intent.getStringExtra("type_exercise")
        val moveToExerciseHomeScreen = Intent(this, ExerciseCompleteActivity::class.java)
        // If ExerciseCompleteActivity is already in the task, this clears what sits above it and
        // reuses that instance through onNewIntent.
        moveToExerciseHomeScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        moveToExerciseHomeScreen.putExtra("type", testType)
        moveToExerciseHomeScreen.putExtra("type_exercise", typeExercise)
        moveToExerciseHomeScreen.putExtra("typeId", "rx_exercise")
        startActivity(moveToExerciseHomeScreen)
        finish()
    }

    override fun replaceWithSetupFragment() {
        // The tag is the same as the monitor fragment's so that currentFragment resolves either
        // one. Arguments are the intent extras, or an empty Bundle when there are none.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            ExercisePrescriptionFragment().apply { arguments = intent.extras ?: Bundle() },
            "RX_EXERCISE"
        ).commit()
    }

    override fun replaceWithMonitorFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            ExerciseStartTreadmillFragment().apply { arguments = intent.extras ?: Bundle() },
            "RX_EXERCISE"
        ).commit()
    }

    override fun showMessage(message: String?) {
        // Null is turned into an empty string before posting.
        viewModel.timerStateData.postEvent(message ?: "")
    }

    override fun updateState(state: String) {
        viewModel.receiveTimerState(state)
    }

    override fun bindPreTestService(conn: ServiceConnection) {
        // The pre-test service gets a fixed 30-second window.
        BluetoothServiceHelper.start(
            this,
            "PRE_RX_EXERCISE_TEST_TREADMILL",
            30000L
        )
        BluetoothServiceHelper.bind(this, conn)
    }

    override fun bindTestService(conn: ServiceConnection) {
        // The duration comes from the prescription's session time; see defaultDuration.
        BluetoothServiceHelper.start(
            this,
            "RX_EXERCISE_TEST_TREADMILL",
            defaultDuration
        )
        BluetoothServiceHelper.bind(this, conn)
    }

    override fun readPrescriptionExtra() {
        // The safe cast with the empty fallback means a missing or wrong-typed extra does not
        // throw, unlike a plain cast.
        dataTodayExercise =
            intent.getSerializableExtra("data") as? ExercisePrescriptionModel
                ?: ExercisePrescriptionModel.empty
    }

    // Session time is given in minutes; falls back to five minutes when it is not set.
    override val defaultDuration: Long
        get() {
            // Minutes become milliseconds in Long arithmetic; for example, time 45 gives 2,700,000
            // ms, and any result of 0 or less becomes 300000 ms.
            val duration = dataTodayExercise.todaySession.time.toLong() * 60 * 1000
            timber.log.Timber.d("getDefaultDuration " + duration)
            return if (duration <= 0L) 300000L else duration
        }

    /**
     * Nothing extra happens on finish for this screen.
     */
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
        // Monitor-phase measurements carry a level, while updateMeasure passes measurements
        // without one.
        viewModel.receiveStartMeasureData(measure, level)
    }

    override fun setRemainingTime(elapsedTime: Long) {
        viewModel.receiveElapsedTime(elapsedTime)
    }

    /**
     * This is null if the tagged fragment is missing or is not a BaseTestFragment.
     */
    override val currentFragment: BaseTestFragment<ViewBinding>?
        get() = supportFragmentManager.findFragmentByTag(
            "RX_EXERCISE"
        ) as? BaseTestFragment<ViewBinding>

    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = ExerciseTestBinding.inflate(inflater)
}
