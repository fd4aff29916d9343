/*
 * Reports the sensor battery level as LiveData<Int>. LiveData calls onActive when the first
 * observer becomes active and onInactive when the last one stops, so the receiver is registered
 * and unregistered in pairs on the application context.
 */
package device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.norvalia.repace.RepaceApplication
import database.AppPreferences

/**
 * The sensor's battery level, set by each TYPE_BATTERY_LEVEL broadcast of BleService. The
 * receiver is registered only while the LiveData has active observers.
 */
class DeviceHelper : LiveData<Int>() {

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("com.example.bluetooth.le.TYPE_DATA") == "TYPE_BATTERY_LEVEL") {
                // If the broadcast lacks EXTRA_DATA, the level stored in AppPreferences is used
                // instead.
                value = intent.getIntExtra("com.example.bluetooth.le.EXTRA_DATA", AppPreferences.batteryLevel())
            }
        }
    }

    override fun onActive() {
        ContextCompat.registerReceiver(
            RepaceApplication.instance,
            receiver,
            IntentFilter("com.example.bluetooth.le.ACTION_DATA_AVAILABLE"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onInactive() {
        RepaceApplication.instance.unregisterReceiver(receiver)
    }
}
