/*
 * Handles clicks on a NotificationActivity screen by either closing it or flipping an ImageView's
 * selected state and storing it as 1 or 0 in pushNotice or mailNotice on activity.b0. After a
 * flip, b0 is passed to s0().updateSetting at once only when c0 equals "me_activity".
 */
package app.base2

import android.view.View
import android.widget.ImageView
import com.norvalia.repace.features.notification.NotificationActivity

/**
 * action picks the handler: 0 closes the activity, 1 passes b0 to s0().updateSetting unchanged,
 * 2 toggles pushNotice, and any other value toggles mailNotice.
 */
class NotificationClickListener(val activity: NotificationActivity, val action: Int):
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 ->
                //通知返回
                activity.finish()
            1 ->
                activity.s0().updateSetting(activity.b0)
            2 ->
                //推送设置
                if (view is ImageView) {
                    // The flip comes before the write, so the stored value matches the new state:
                    // a deselected icon becomes selected and pushNotice becomes 1.
                    view.isSelected = !view.isSelected
                    activity.b0.pushNotice = if (view.isSelected) 1 else 0
                    // When c0 has any other value, the change is only recorded on b0 and is not
                    // sent here.
                    if (activity.c0 == "me_activity") {
                        activity.s0().updateSetting(activity.b0)
                    }
                }
            else ->
                //邮件设置
                if (view is ImageView) {
                    view.isSelected = !view.isSelected
                    activity.b0.mailNotice = if (view.isSelected) 1 else 0
                    if (activity.c0 == "me_activity") {
                        activity.s0().updateSetting(activity.b0)
                    }
                }
        }
    }

}
