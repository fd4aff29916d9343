package app.sensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import kotlin.math.sqrt

/**
 * Once CrashShieldHandler has recorded a Throwable for this instance, both callbacks return without
 * doing anything. Each callback catches everything so a failure is reported rather than thrown
 * back to the sensor framework.
 */
class ShakeSensorListener : SensorEventListener {

    @JvmField
    var listener: ShakeListener? = null

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (!CrashShieldHandler.isObjectCrashing(this)) {
            try {
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (!CrashShieldHandler.isObjectCrashing(this)) {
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
                        (listener as ShakeListener).onShake()
                    }
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, this)
            }
        }
    }

    // The SDK's own listener type (ViewIndexingTrigger.OnShakeListener) is internal to it, so the
    // callback is declared here.
    interface ShakeListener {
        fun onShake()
    }

}
