/*
 * Handles a menu click by opening the screen chosen by the integer type fixed at construction.
 * Each activity is started from the MeFragment with the context of the view stored at
 * construction, not the clicked view. Types 0 through 7 map to fixed screens, and any other value
 * opens the device update screen. The secondary constructor always uses type 1.
 */
package app.ui.menu

import android.content.Context
import android.content.Intent
import android.view.View
import com.norvalia.repace.features.help.HelpActivity
import com.norvalia.repace.features.narrationguide.NarrationGuideActivity
import com.norvalia.repace.features.notices.NoticesActivity
import com.norvalia.repace.features.notification.NotificationActivity
import com.norvalia.repace.features.preference.PreferenceActivity
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import com.norvalia.repace.features.register.PrivacyPolicyActivity
import com.norvalia.repace.features.register.TermsOfUseActitity
import com.norvalia.repace.features.update.DeviceUpdateActivity

class MenuClickListener(
    private val fragment: MeFragment,
    private val view: View,
    private val type: Int
) : View.OnClickListener {

    /**
     * The argument order here is view then fragment, the reverse of the primary constructor.
     */
    constructor(view: View, fragment: MeFragment) : this(fragment, view,1)

    override fun onClick(v: View?) {
        // Only types 1 and 3 add extras or flags; every other case launches a bare explicit
        // intent.
        when (type) {
            0 -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        ProfileSettingActivity::class.java
                    )
                )
            }
            1 -> {
                //페이지 이동
                val intent = Intent(
                    view.context,
                    NotificationActivity::class.java
                )
                // Adds a "type" extra with the value "me_activity" for the launched activity to
                // read.
                intent.putExtra("type", "me_activity")
                fragment.startActivity(intent)
            }
            2 -> {
                fragment.startActivity(
                    Intent(
                        view.context,
                        NarrationGuideActivity::class.java
                    )
                )
            }
            3 -> {
                fragment.startActivity(
                    Intent(
                        view.context,
                        PreferenceActivity::class.java
                    ).apply {
                        // Passes KEY_IS_REGISTER as false, and FLAG_ACTIVITY_NO_ANIMATION
                        // suppresses the transition animation for this launch.
                        putExtra("KEY_IS_REGISTER", false)
                        addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    }
                )
            }
            4 -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        NoticesActivity::class.java
                    )
                )
            }
            5 -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        HelpActivity::class.java
                    )
                )
            }
            6 -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        TermsOfUseActitity::class.java
                    )
                )
            }

            // This is the last explicit case; a type of 8 or -1, for example, falls through to
            // else and opens DeviceUpdateActivity.
            7 -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        PrivacyPolicyActivity::class.java
                    )
                )
            }
            else -> {
                //페이지 이동
                fragment.startActivity(
                    Intent(
                        view.context,
                        DeviceUpdateActivity::class.java
                    )
                )
            }
        }
    }
}
