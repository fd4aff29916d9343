package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.shake.ShakeCallback
import crashreport.CrashReporter
import kotlin.math.sqrt

/**
 * Once CrashReporter has recorded a Throwable for this instance, both callbacks return without
 * doing anything. Each callback catches everything so a failure is reported rather than thrown
 * back to the sensor framework.
 */
class ShakeSensorListener : SensorEventListener {

    @JvmField
    var listener: ShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (!CrashReporter.wasReported(this)) {
            try {
            } catch (e: Throwable) {
                CrashReporter.reportCrash(this, e)
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!CrashReporter.wasReported(this)) {
            try {
                if (listener != null) {
                    // Each axis is divided by standard gravity, so a device lying still reads
                    // about 1 g. For example, (0, 0, 9.81) gives about 1.0, which is well under
                    // the threshold.
                    val gForce = SensorManager.GRAVITY_EARTH
                    val x = (event.values[0] / gForce).toDouble()
                    val y = (event.values[1] / gForce).toDouble()
                    val z = (event.values[2] / gForce).toDouble()
                    val gForceTotal = sqrt(x * x + y * y + z * z)
                    // A total acceleration above 2.3 g counts as a shake
                    if (gForceTotal > 2.3) {
                        (listener as ShakeCallback).onShake()
                    }
                }
            } catch (e: Throwable) {
                CrashReporter.reportCrash(this, e)
            }
        }
    }

    interface ShakeListener

}
