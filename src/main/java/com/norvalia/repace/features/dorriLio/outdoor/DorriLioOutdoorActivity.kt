/*
 * Runs the outdoor variant of the DorriLio test as hooks of BaseDorriLioOutdoorActivity. Each
 * stage hook swaps a fragment into the single nav_host_fragment container. The pre-test and test
 * hooks put the Bluetooth service into an outdoor mode before binding it. The last hook opens the
 * complete screen, marked as an outdoor test.
 */
package com.norvalia.repace.features.dorriLio.outdoor

import android.content.Intent
import android.content.ServiceConnection
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.binding.ExerciseTestBinding2 as ExerciseTestBinding
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioCompleteActivity
import app.test.ui.BaseDorriLioActivity as BaseDorriLioOutdoorActivity
import app.dorriLio.ui.DorriLioOutdoorFragment
import app.dorriLio.ui.PreDorriLioOutdoorFragment
import service.BluetoothServiceHelper
import app.test.ui.BaseTestFragment

class DorriLioOutdoorActivity : BaseDorriLioOutdoorActivity() {
    override fun inflateBinding(inflater: LayoutInflater): ViewBinding = ExerciseTestBinding.inflate(inflater)

    override fun showStartFragment() {
        // replace() keeps a single fragment in the container, and the shared "LT_TEST" tag lets
        // getDorriLioFragment find whichever one is current.
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            DorriLioOutdoorFragment(),
            "LT_TEST"
        ).commit()
    }

    override fun showTestFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            PreDorriLioOutdoorFragment(),
            "LT_TEST"
        ).commit()
    }

    override fun showResultFragment() {
        supportFragmentManager.beginTransaction().replace(
            R.id.nav_host_fragment,
            PreDorriLioOutdoorFragment(),
            "LT_TEST"
        ).commit()
    }

    /**
     * Sets the mode before binding, so the service is already in the pre-test outdoor mode when
     * the caller's connection binds; onTestStarted differs only in its mode string.
     */
    override fun onPreTestStarted(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceMode(this, "PRE_LT_TEST_OUTDOOR")
        BluetoothServiceHelper.bindService(this, conn)
    }

    override fun onTestStarted(conn: ServiceConnection) {
        BluetoothServiceHelper.setServiceMode(this, "LT_TEST_OUTDOOR")
        BluetoothServiceHelper.bindService(this, conn)
    }

    /**
     * The "outdoor_test" extra tells DorriLioCompleteActivity which variant finished, and
     * finishing this activity drops it from the back stack.
     */
    override fun openCompleteScreen() {
        val intent = Intent(this, DorriLioCompleteActivity::class.java)
        intent.putExtra("LT_TEST_TYPE_KEY", "outdoor_test")
        startActivity(intent)
        finishWithoutAnimation()
    }

    /**
     * Returns null when no fragment carries the tag or the current one is not a BaseTestFragment;
     * the generic argument is not checked at runtime.
     */
    override fun getDorriLioFragment(): BaseTestFragment<ViewBinding>? =
        supportFragmentManager.findFragmentByTag("LT_TEST") as? BaseTestFragment<ViewBinding>

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
