/*
 * Posts a one-line notification with the app name as its title, creating its channel first on
 * Android 8 and later.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norvalia.repace.R

/** One-line notifications of the test screens (e.g. "calibration done, the test starts"). */
object NotificationHelper {
    private const val CHANNEL_ID = "test_message"
    /**
     * Every call uses this id, so a new message replaces the one still shown.
     */
    private const val NOTIFICATION_ID = 2001

    fun show(context: Context, message: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android 8 on, and creating one with an existing id again keeps
        // the importance it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        // Auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(message)
            .setAutoCancel(true)
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }
}
