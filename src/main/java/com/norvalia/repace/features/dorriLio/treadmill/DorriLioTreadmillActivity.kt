/*
 * Drives the treadmill variant of the DorriLio test as a set of hooks for BaseDorriLioActivity.
 * Stage hooks replace the fragment in nav_host_fragment. The two start hooks switch the Bluetooth
 * service to a treadmill mode and then bind it. Completion moves on to the shared complete screen
 * with a treadmill type extra.
 */
package com.norvalia.repace.features.dorriLio.treadmill

import android.content.Intent
import android.content.ServiceConnection
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.binding.ExerciseTestBinding2 as ExerciseTestBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity
import app.dorriLio.ui.DorriLioStartFragment
import app.dorriLio.ui.PreDorriLioTreadmillFragment
import app.test.ui.BaseDorriLioActivity
import service.BluetoothServiceHelper
import app.test.ui.BaseTestFragment

class DorriLioTreadmillActivity : BaseDorriLioActivity() {
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = ExerciseTestBinding.inflate(inflater)

    override fun showStartFragment() {
        // replace() leaves one fragment in the container, which getDorriLioFragment finds by the
        // shared tag.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            DorriLioStartFragment(),
            "LT_TEST"
        ).commit()
    }

    override fun showTestFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            PreDorriLioTreadmillFragment(),
            "LT_TEST"
        ).commit()
    }

    override fun showResultFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            PreDorriLioTreadmillFragment(),
            "LT_TEST"
        ).commit()
    }

    /**
     * Mode first, then bind: the pre-test uses "PRE_LT_TEST_TREADMILL" while onTestStarted uses
     * "LT_TEST_TREADMILL", and both bind with the connection the caller supplies.
     */
    override fun onPreTestStarted(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceMode(this, "PRE_LT_TEST_TREADMILL")
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun onTestStarted(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceMode(this, "LT_TEST_TREADMILL")
        BluetoothServiceHelper.bindService(this, conn)
    }

    /**
     * DorriLioCompleteActivity receives "treadmill_test" under "LT_TEST_TYPE_KEY", and finishing
     * here means going back from that screen does not return to the test.
     */
    override fun openCompleteScreen() {
        val intent = Intent(this, DorriLioCompleteActivity::class.java)
        intent.putExtra("LT_TEST_TYPE_KEY", "treadmill_test")
        startActivity(intent)
        finishWithoutAnimation()
    }

    /**
     * The safe cast yields null if nothing is tagged "LT_TEST" or the fragment has another type.
     */
    override fun getDorriLioFragment(): BaseTestFragment<ViewBinding>? =
        supportFragmentManager.findFragmentByTag("LT_TEST") as? BaseTestFragment<ViewBinding>

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
