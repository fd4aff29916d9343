/*
 * Maps ExerciseSessionActivity's role-named session hooks onto the Rx screens' methods, each
 * override forwarding to one abstract method that the treadmill and outdoor screens implement. The
 * base drives them. Its BLE receiver sends calibration samples to updateMeasure and run samples to
 * updateMeasureWithLevel. Its timer connection reports ticks and the finish, and its step handler
 * swaps the setup and monitor fragments. Back and the default action go to the current test
 * fragment when there is one.
 */
package exercisetest

import android.content.ServiceConnection
import androidx.viewbinding.ViewBinding
import app.test.ui.BaseTestFragment
import com.norvalia.repace.model.RepaceMeasure

/**
 * Base of the Rx (prescribed) exercise sessions, treadmill and outdoor: the session base's hooks
 * under the names the Rx screens use. The prescription extra is read before anything else.
 */
abstract class BaseRxExerciseActivity : ExerciseSessionActivity() {
    /** Today's session number, the stage the run's samples are stored under. */
    abstract val session: Int?
    /** The run's length in milliseconds. */
    abstract val defaultDuration: Long
    /**
     * Null when no test fragment is shown; onDefaultAction and onBackPressed then fall back to
     * pairing or finishing.
     */
    abstract val currentFragment: BaseTestFragment<ViewBinding>?
    abstract fun readPrescriptionExtra()
    abstract fun onTestFinished()
    abstract fun openCompleteScreen()
    abstract fun replaceWithSetupFragment()
    abstract fun replaceWithMonitorFragment()
    abstract fun showMessage(message: String?)
    abstract fun updateState(state: String)
    abstract fun bindPreTestService(conn: ServiceConnection)
    abstract fun bindTestService(conn: ServiceConnection)
    abstract fun startExerciseTest()
    abstract fun pauseExerciseTest()
    abstract fun resumeExerciseTest()
    abstract fun updateMeasure(measureData: RepaceMeasure?)
    abstract fun updateMeasureWithLevel(measure: RepaceMeasure?, level: Int?)
    abstract fun setRemainingTime(elapsedTime: Long)

    override fun prepareData() = readPrescriptionExtra()
    override fun sessionInit() = startExerciseTest()
    override fun sessionGain() = pauseExerciseTest()
    override fun sessionMeasureEnd() = resumeExerciseTest()
    override fun sessionPreMeasure(measure: RepaceMeasure) = updateMeasure(measure)
    /**
     * Run samples carry today's session number as their level, so a null session is passed on as
     * null.
     */
    override fun sessionMeasure(measure: RepaceMeasure) = updateMeasureWithLevel(measure, session)
    override fun sessionBleState(action: String) = showMessage(action)
    override fun sessionTimerState(state: String) = updateState(state)
    override fun sessionTimerTick(millis: Long) = setRemainingTime(millis)
    override fun sessionTimerFinished() = onTestFinished()
    override fun sessionShowSetup() = replaceWithSetupFragment()
    override fun sessionShowRunning() = replaceWithMonitorFragment()
    override fun sessionComplete() = openCompleteScreen()
    /**
     * The base passes true at PRE_TEST_CALIB and false once ON_STAGE_PREPARE's delay has passed,
     * so the pre-test and the run each bind their own service.
     */
    override fun sessionBindTimer(pre: Boolean, conn: ServiceConnection) =
        if (pre) bindPreTestService(conn) else bindTestService(conn)

    override fun onDefaultAction() {
        // The elvis fallback also runs if refreshTestState itself returns null.
        currentFragment?.refreshTestState() ?: navigateToPairing()
    }

    override fun onBackPressed() {
        currentFragment?.onTestCleanup() ?: finish()
    }
}
