/*
 * Reads the stored protocol on the main dispatcher and decides whether the summary screen can
 * start. A protocol that differs from a default LTProtocol() stores its start speed and launches
 * SpeedUpdateCoroutine on the IO path. A protocol equal to the default leaves btnStart disabled,
 * with a dismiss-only click listener, a disabled background and recoloured treadmill text.
 */
package app.dorriLio.ui

import views.setTextColorRes as applyTextColor
import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioSummaryFragment
import app.binding.SummaryBinding
import database.AppPreferences
import app.dialog.DismissClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun reloadProtocolJob(fragment: DorriLioSummaryFragment) {
    val protocol = withContext(Dispatchers.Main) {
        AppPreferences.getProtocol()
    }
    if (protocol != LTProtocol()) {
        AppPreferences.setSpeed(protocol.startSpeed)
        fragment.executeIO { SpeedUpdateCoroutine(fragment, protocol).run() }
    } else {
        // No stored protocol: disable the start button
        (fragment.binding as SummaryBinding).btnStart.setOnClickListener(DismissClickListener(1))
        (fragment.binding as SummaryBinding).btnStart.setBackgroundResource(R.drawable.btn_disable)
        (fragment.binding as SummaryBinding).tvBgTreadmill.applyTextColor(R.color.colorText)
    }
}
