package service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.core.app.NotificationCompat
import com.norvalia.repace.R
import com.norvalia.repace.service.timer.CountdownTimerService
import com.norvalia.repace.viewModel.DorriLioViewModel

/**
 * Starts and binds the countdown timer service of the test screens. The tag (ACTIVITY_NAME)
 * tells the service which screen its notification opens.
 */
object BluetoothServiceHelper {
    @JvmStatic
    fun start(context: Context, tag: String, durationMillis: Long) {
        val intent = Intent(context, CountdownTimerService::class.java)
            .putExtra("ACTIVITY_NAME", tag)
            .putExtra("TIME_DURATION", durationMillis)
        context.startService(intent)
    }

    /**
     * Starts the service for [mode] with its usual length: 30 s before a test (PRE_ tags), a 5 min
     * stage for the LT test, and no set length (counting up) for the other tests.
     */
    @JvmStatic
    fun setServiceMode(context: Context, mode: String) {
        val duration = when {
            mode.startsWith("PRE_") -> 30000L
            mode.startsWith("LT_TEST") -> DorriLioViewModel.STAGE_MS
            else -> 0L
        }
        start(context, mode, duration)
    }

    @JvmStatic
    fun setServiceTag(context: Context, tag: String) = setServiceMode(context, tag)

    @JvmStatic
    fun bind(context: Context, connection: ServiceConnection): Boolean =
        context.bindService(Intent(context, CountdownTimerService::class.java), connection, Context.BIND_AUTO_CREATE)

    @JvmStatic
    fun bindService(context: Context, connection: ServiceConnection): Boolean = bind(context, connection)

    /** Posts [message] on the timer service's channel ("count_down_service"). */
    @JvmStatic
    fun showNotification(context: Context, message: String) {
        val notification = NotificationCompat.Builder(context, "count_down_service")
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(NOTIFICATION_ID, notification)
    }

    private const val NOTIFICATION_ID = 2001
}
