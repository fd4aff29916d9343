/*
 * Final screen of the device update flow. The fragment shares RepaceDeviceViewModel with its
 * activity and shows the version that the view model holds in versionResultView. onCreateView
 * registers an UpdateBackCallback tied to the view lifecycle, so the callback is dropped when the
 * view is destroyed. onViewCreated hides the plain completion text, shows the upgrade layout, and
 * gives the two buttons CompleteFragmentClickListener instances with codes 0 and 1. Every onResume
 * deletes the "update" directory under the app's files directory.
 */
package com.norvalia.repace.features.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import binding.DeviceUpdateCompleteBinding
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.RepaceDeviceViewModel
import app.ixrotia.CompleteFragmentClickListener
import app.ixrotia.InjectableCompleteFragment
import app.ixrotia.UpdateBackCallback
import views.setVisible
import java.io.File

class DeviceUpdateCompleteFragment : InjectableCompleteFragment<ViewBinding>(){

    /**
     * Scoped to the activity, so it is the same instance DeviceUpdateActivity and the other update
     * screens use.
     */
    private val viewModel by activityViewModels<RepaceDeviceViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, UpdateBackCallback())
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // clears the files left in the update directory
        launchOnMain {
            // Deletes the directory with everything inside it. A missing directory is not an
            // error, and the Boolean result is ignored.
            File(requireActivity().filesDir.absolutePath, "update").deleteRecursively()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when versionResultView has no value or its pair has no first element. In that case
        // the label reads, for example, "<current version label> null".
        val version = viewModel.versionResultView.value?.first?.version

        with(binding as DeviceUpdateCompleteBinding) {
            currentVersionText.text =
                "${getString(R.string.device_version_current)} $version"

            completeText.setVisible(false)
            clompUpgradeLayout.setVisible(true)

            // Code 0 goes to the app download button and code 1 to the complete button. The
            // listener tells the two apart by this number.
            clompAppDownloadButton.setOnClickListener(
                CompleteFragmentClickListener(this@DeviceUpdateCompleteFragment, 0)
            )
            completeButton.setOnClickListener(
                CompleteFragmentClickListener(this@DeviceUpdateCompleteFragment, 1)
            )
        }
    }

    /**
     * Checks seven children in layout order: download button, upgrade layout, complete button,
     * upgrade text, image, complete text and version text. missingId is moved forward before each
     * lookup, so the exception names the first one absent. For example, with complete_image
     * missing, the lookups stop at that check and the message names complete_image. The upgrade
     * text and the image are required but not kept in DeviceUpdateCompleteBinding. The root is
     * cast to ConstraintLayout.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_device_update_complete, container, false)
        var missingId = R.id.clomp_app_download_button
        val clompAppDownloadButton = ViewBindings.findChildViewById<Button>(view, R.id.clomp_app_download_button)
        if (clompAppDownloadButton != null) {
            missingId = R.id.clomp_upgrade_layout
            val clompUpgradeLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.clomp_upgrade_layout)
            if (clompUpgradeLayout != null) {
                missingId = R.id.complete_button
                val completeButton = ViewBindings.findChildViewById<Button>(view, R.id.complete_button)
                if (completeButton != null) {
                    missingId = R.id.complete_clomp_upgrade_text
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.complete_clomp_upgrade_text) != null) {
                        missingId = R.id.complete_image
                        if (ViewBindings.findChildViewById<ImageView>(view, R.id.complete_image) != null) {
                            missingId = R.id.complete_text
                            val completeText = ViewBindings.findChildViewById<TextView>(view, R.id.complete_text)
                            if (completeText != null) {
                                missingId = R.id.current_version_text
                                val currentVersionText =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.current_version_text)
                                if (currentVersionText != null) {
                                    return DeviceUpdateCompleteBinding(
                                        view as ConstraintLayout,
                                        clompAppDownloadButton,
                                        clompUpgradeLayout,
                                        completeButton,
                                        completeText,
                                        currentVersionText
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

}
