/*
 * Activity that shows an upgrade notice dialog and keeps the BLE service running while it is
 * alive. createBinding inflates the layout and builds the binding by hand, failing with the name
 * of the first missing view. onCreate starts BleService through runIfBlePermissionsGranted and
 * styles the ok button and description text. When permissions have to be requested,
 * onRequestPermissionsResult starts the service once they are granted. onDestroy sends the stop
 * action to the same service.
 */
package com.norvalia.repace.features

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import com.norvalia.repace.R
import com.norvalia.repace.service.ble.BleService
import databinding.DialogClompUpgradeNoticeBinding
import fitness.styleButton
import fitness.styleText
import logging.Logger

class CloseServiceActivity : BaseActivity<ViewBinding>() {

    override fun createBinding(inflater: LayoutInflater) : ViewBinding {
        // Inflated without a parent, so the returned view is the layout's own root, and it must be
        // a ConstraintLayout for the cast below.
        val view: View = inflater.inflate(R.layout.dialog_clomp_upgrade_notice, null, false)
        // id of the view checked last, reported if it is missing
        var id = R.id.clomp_app_download_button
        // Each lookup sets id first, so the exception names the first view not found; for example,
        // if ok_button is absent, id is still R.id.ok_button when the chain stops.
        val downloadButton = ViewBindings.findChildViewById<Button>(view, R.id.clomp_app_download_button)
        if (downloadButton != null) {
            id = R.id.clomp_upgrade_button
            val upgradeButton = ViewBindings.findChildViewById<Button>(view, R.id.clomp_upgrade_button)
            if (upgradeButton != null) {
                id = R.id.content_layout
                // content_layout and title are only checked for presence; the binding is built
                // without them.
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.content_layout) != null) {
                    id = R.id.ok_button
                    val okButton = ViewBindings.findChildViewById<Button>(view, R.id.ok_button)
                    if (okButton != null) {
                        id = R.id.title
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.title) != null) {
                            id = R.id.update_description_text
                            val updateDescriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.update_description_text)
                            if (updateDescriptionText != null) {
                                return DialogClompUpgradeNoticeBinding(view as ConstraintLayout, downloadButton, upgradeButton, okButton, updateDescriptionText)
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form of the id.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        runIfBlePermissionsGranted {
            startBleService()
        }

        (binding as DialogClompUpgradeNoticeBinding).okButton.styleButton()
        (binding as DialogClompUpgradeNoticeBinding).updateDescriptionText.styleText()

        (binding as DialogClompUpgradeNoticeBinding).run {
            upgradeButton.setOnClickListener { }
        }

        (binding as DialogClompUpgradeNoticeBinding).run {
            downloadButton.setOnClickListener {  }
        }
    }

    private fun startBleService() {
        Logger.debug("startBleService()")
        BleService.start(this)
    }

    override fun onDestroy() {
        // The stop request is sent as an intent action through startService, before
        // super.onDestroy runs.
        val intent = Intent(this, BleService::class.java)
        intent.action = "com.norvalia.repace.service.ble.ACTION_STOP_SERVICES_BLE"
        startService(intent)
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 0 is handled; results for any other code are ignored.
        if (requestCode == 0) {
            // Below API 31 only the first result is checked; a grant value of 0 is
            // PackageManager.PERMISSION_GRANTED.
            if (Build.VERSION.SDK_INT < 31) {
                // On denial, the toast appears only when no rationale should be shown for fine
                // location.
                if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                    startBleService()
                } else if (!shouldShowRequestPermissionRationale("android.permission.ACCESS_FINE_LOCATION")) {
                    showToastResource(R.string.bluetooth_deined)
                }
            } else if (grantResults.isNotEmpty()) {
                // From API 31 every result must be granted; for example, [0, -1] leaves allGranted
                // false. An empty result array does nothing.
                var allGranted = true
                for (grantResult in grantResults) {
                    if (grantResult != 0) {
                        allGranted = false
                    }
                }
                if (allGranted) {
                    startBleService()
                } else if (!shouldShowRequestPermissionRationale("android.permission.BLUETOOTH_SCAN")) {
                    showToastResource(R.string.bluetooth_deined)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }
}
