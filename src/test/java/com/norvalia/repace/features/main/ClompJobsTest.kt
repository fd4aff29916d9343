package com.norvalia.repace.features.main

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.AppDriver
import com.norvalia.repace.AppDriver.texts
import com.norvalia.repace.R
import com.norvalia.repace.ServerTestBase
import com.norvalia.repace.features.main.MainScreenDriver.layOut
import com.norvalia.repace.features.main.MainScreenDriver.mainScreen
import com.norvalia.repace.features.update.DeviceUpdateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drawer's CLOMP entry: its notice leads to the CLOMP firmware update or the CLOMP app's store page, or closes. */
@RunWith(RobolectricTestRunner::class)
class ClompJobsTest : ServerTestBase() {
    /** Granted, so the main screen's permission request is not taken for the next screen. */
    @Before
    fun grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
        )
    }

    /** Taps the drawer's last entry (the CLOMP update) and returns the notice it shows. */
    private fun clompNotice(main: MainActivity): Dialog {
        val menu = main.findViewById<RecyclerView>(R.id.recyclerView)
        layOut(menu)
        menu.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        AppDriver.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertTrue(main.getString(R.string.clomp_upgrade_description) in texts(dialog.window!!.decorView))
        return dialog
    }

    @Test
    fun theClompNoticeLeadsToTheClompUpdateOrTheClompAppOrCloses() {
        val main = mainScreen("clomp@example.com")

        // Upgrade: the device update screen, for CLOMP firmware.
        var notice = clompNotice(main)
        notice.findViewById<View>(R.id.clomp_upgrade_button).performClick()
        assertFalse(notice.isShowing)
        val update = AppDriver.next(main)
        assertTrue(update is DeviceUpdateActivity)
        assertEquals("CLOMP", update.intent.getStringExtra("firmware_type"))
        assertTrue("Device update" in texts(update))

        // Download: the CLOMP app's page in the store app.
        notice = clompNotice(main)
        notice.findViewById<View>(R.id.clomp_app_download_button).performClick()
        assertFalse(notice.isShowing)
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("com.android.vending", store.`package`)
        assertEquals("https://play.google.com/store/apps/details?id=com.norvalia.clomp", store.dataString)

        // OK: the notice closes and nothing else opens.
        notice = clompNotice(main)
        notice.findViewById<View>(R.id.ok_button).performClick()
        assertFalse(notice.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
