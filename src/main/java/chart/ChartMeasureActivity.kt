/*
 * Forwards each session hook of ExerciseSessionActivity to an abstract method that the free
 * treadmill and outdoor activities implement. Almost every override is a one-line forward with its
 * arguments unchanged. sessionMeasure adds the target heart rate, and sessionBindTimer chooses one
 * of two service starts by its flag. Back and the default action go to the current exercise
 * fragment when one is shown.
 */
package chart

import android.content.ServiceConnection
import app.test.ui.BaseTestFragment
import androidx.viewbinding.ViewBinding
import com.norvalia.repace.model.RepaceMeasure
import exercisetest.ExerciseSessionActivity

/**
 * Base of the free exercise sessions (treadmill and outdoor): the session base's hooks under the
 * names the free screens use.
 */
abstract class ChartMeasureActivity : ExerciseSessionActivity() {
    abstract fun getStartDelayMillis(): Long
    /** The stage the run's samples are stored under; the free run has none. */
    abstract fun getTargetHeartRate(): Int?
    abstract fun navigateToComplete()
    abstract fun showStartFragment()
    abstract fun showRunningFragment()
    abstract fun showMessage(msg: String)
    abstract fun onStateChanged(state: String)
    abstract fun onReadyToStart()
    abstract fun startPreTestService(conn: ServiceConnection)
    abstract fun startTestService(conn: ServiceConnection)
    abstract fun startTest()
    abstract fun stopTest()
    abstract fun resumeTest()
    abstract fun onMeasureUpdate(measure: RepaceMeasure)
    abstract fun onMeasureWithValue(measure: RepaceMeasure, heartRate: Int?)
    abstract fun onElapsedTime(elapsedTimeInMillis: Long)
    abstract fun getExerciseFragment(): BaseTestFragment<ViewBinding>?

    override val sessionStartDelayMillis get() = getStartDelayMillis()
    override fun sessionInit() = startTest()
    override fun sessionGain() = stopTest()
    override fun sessionMeasureEnd() = resumeTest()
    override fun sessionPreMeasure(measure: RepaceMeasure) = onMeasureUpdate(measure)
    /**
     * getTargetHeartRate is asked again for each measure, and its nullable result goes to
     * onMeasureWithValue unchanged.
     */
    override fun sessionMeasure(measure: RepaceMeasure) = onMeasureWithValue(measure, getTargetHeartRate())
    override fun sessionBleState(action: String) = showMessage(action)
    override fun sessionTimerState(state: String) = onStateChanged(state)
    override fun sessionTimerTick(millis: Long) = onElapsedTime(millis)
    override fun sessionTimerFinished() = onReadyToStart()
    override fun sessionShowSetup() = showStartFragment()
    override fun sessionShowRunning() = showRunningFragment()
    override fun sessionComplete() = navigateToComplete()
    /**
     * When pre is true the pre-test timer service is started, otherwise the running one; both get
     * the same connection.
     */
    override fun sessionBindTimer(pre: Boolean, conn: ServiceConnection) =
        if (pre) startPreTestService(conn) else startTestService(conn)

    override fun onDefaultAction() {
        // When getExerciseFragment returns null, the action falls back to the pairing screen.
        getExerciseFragment()?.refreshTestState() ?: navigateToPairing()
    }

    override fun onBackPressed() {
        // Back is handed to the fragment's cleanup; the activity finishes directly only when no
        // fragment is shown.
        getExerciseFragment()?.onTestCleanup() ?: finish()
    }
}
