/*
 * Handles a click on the notification-access screen according to the action code fixed at
 * construction. The click closes the screen, opens the notification screen, or relaunches the main
 * screen.
 */
package notificationui

import android.content.Intent
import android.view.View
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.notification.NotificationActivity
import com.norvalia.repace.features.notificationaccess.NotificationAccessActivity

internal class NotificationAccessClickListener(
    private val activity: NotificationAccessActivity,
    private val action: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // 0: close, 1: open notifications, anything else: restart the app
        when (action) {
            0 -> activity.finish()
            // Opens on top of the access screen, which stays in the back stack.
            1 -> {
                val intent = Intent(
                    activity,
                    NotificationActivity::class.java
                )
                intent.putExtra("type", "notification_access")
                activity.startActivity(intent)
            }

            else -> {
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK with CLEAR_TASK discards the existing task, so the main screen starts
                // as its only activity. The access screen is not finished here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            }
        }
    }

}
