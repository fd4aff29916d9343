/*
 * Shows a test-summary screen backed by the activity-scoped setting view model: it inflates and
 * checks its own layout, wires the protocol, treadmill and outdoor buttons, and renders the
 * current protocol. On view creation it attaches observers for protocol events, save results and
 * failures, then asks the view model to load the protocol and reset stage data. Each time the
 * fragment resumes it renders again whatever protocol the view model already holds. Rendering
 * hands the protocol to SpeedUpdateCoroutine on the main thread, while save results are only
 * logged when they fail.
 */
package com.norvalia.repace.features.dorriLio

import android.app.Activity
import android.Manifest
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.dispatch.CallbackDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.norvalia.library.repace.data.LTProtocol
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.DorriLioSettingViewModel
import databinding.FragmentLtTestSummaryBinding
import app.dialog.InstructionDialogHolder
import adapters.ActionClickListener
import app.dorriLio.ui.SpeedUpdateCoroutine
import logging.Logger
import ui.DorriLioBaseFragment
import extensions.observe
import extensions.observeEvent
import extensions.observeFailure

class DorriLioSummaryFragment : DorriLioBaseFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Public and settable from outside the class; onDestroyView dismisses whatever dialog it holds
     * and drops the reference, so a shown dialog does not outlive the view.
     */
    var instructionDialogHolder: InstructionDialogHolder? = null
    // The setting screen's view model: the protocol it derives again after a save is shown here.
    private val viewModel: DorriLioSettingViewModel by activityViewModels()

    /** The outdoor test needs the location: granted, CallbackDispatcher (22) checks and opens it. */
    @Suppress("UNCHECKED_CAST")
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        CallbackDispatcher(22, this) as ActivityResultCallback<Boolean>
    )

    init {
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                findNavController().popBackStack()
            }
        }
    }

    /**
     * The dialog is dismissed and cleared before the base class tears the view down.
     */
    override fun onDestroyView() {
        instructionDialogHolder?.dialog?.dismiss()
        instructionDialogHolder = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reads the held protocol with peekContent instead of waiting for the event observer, so a
        // protocol loaded earlier is shown again on return to this screen; if nothing is held yet,
        // nothing is rendered.
        executeIO {
            viewModel.mutableProtocol.value?.peekContent()?.let { renderProtocolSettings(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding!! as FragmentLtTestSummaryBinding).btnSetProtocol.setOnClickListener {
            val action = DorriLioSummaryFragmentDirections.actionToDorriLioDragVerticalFragment()
            findNavController().navigate(action)
        }

        // First the instructions (until "do not show again"), then the profile, sensor and battery checks.
        (binding!! as FragmentLtTestSummaryBinding).btnTreadmill.setOnClickListener(ActionClickListener(6, this, view))

        view.findViewById<View>(R.id.btnOutdoor).setOnClickListener {
            locationPermission.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // Observers are attached before the load is requested below, so the protocol, the save
        // result and any failure produced by that load reach their handlers.
        observeEvent(viewModel.mutableProtocol, ::renderProtocolSettings)
        observe(viewModel.saveResult, ::renderDorriLioSetting)
        observeFailure(viewModel.failure, ::handleOnFailure)

        viewModel.loadDorriLioProtocol(true)
        viewModel.resetStageData()
    }

    /**
     * Inflates without attaching to the container and checks each required child in turn, building
     * the binding only when every lookup succeeds. Several views are only checked for presence and
     * are not passed to the binding.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_lt_test_summary, container, false)
        // Remember the last looked-up id so a missing view can be reported by name
        var id = R.id.btnSetProtocol
        val btnSetProtocol = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnSetProtocol)
        if (btnSetProtocol != null) {
            id = R.id.btnTreadmill
            val btnTreadmill = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnTreadmill)
            if (btnTreadmill != null) {
                id = R.id.cl_title
                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.cl_title) != null) {
                    id = R.id.constraintLayout2
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout2) != null) {
                        id = R.id.tvBgTreadmill
                        val tvBgTreadmill = ViewBindings.findChildViewById<TextView>(view, R.id.tvBgTreadmill)
                        if (tvBgTreadmill != null) {
                            id = R.id.tvIncreaseSpeed
                            val tvIncreaseSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.tvIncreaseSpeed)
                            if (tvIncreaseSpeed != null) {
                                id = R.id.tvValueStartSpeed
                                val tvValueStartSpeed =
                                    ViewBindings.findChildViewById<TextView>(view, R.id.tvValueStartSpeed)
                                if (tvValueStartSpeed != null) {
                                    id = R.id.unitIncreaseSpeed
                                    if (ViewBindings.findChildViewById<UnitMeasureTextView>(view, R.id.unitIncreaseSpeed)
                                        != null
                                    ) {
                                        id = R.id.unitResttime
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.unitResttime) != null) {
                                            id = R.id.unitStageTime
                                            if (ViewBindings.findChildViewById<TextView>(view, R.id.unitStageTime)
                                                != null
                                            ) {
                                                id = R.id.unitStartSpeed
                                                if (ViewBindings.findChildViewById<UnitMeasureTextView>(
                                                        view,
                                                        R.id.unitStartSpeed
                                                    ) != null
                                                ) {
                                                    // The root is cast to ConstraintLayout, so the
                                                    // layout's root must be of that type.
                                                    return FragmentLtTestSummaryBinding(
                                                        view as ConstraintLayout, btnSetProtocol, btnTreadmill,
                                                        tvBgTreadmill, tvIncreaseSpeed, tvValueStartSpeed
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name of the last id tried goes
        // into the exception message, so the failure names the view that could not be found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Only a change to visible while the fragment is attached is passed on to the base activity;
     * changes to hidden are ignored.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible && isAdded) {
            baseActivity()?.onFragmentVisible()
        }
    }

    /**
     * May be called from the IO block in onResume, so the work is moved onto the main thread
     * before the view is touched. The binding is cast on each call and must exist when the block
     * runs.
     */
    private fun renderProtocolSettings(protocol: LTProtocol) {
        launchOnMain {
            with(binding!! as FragmentLtTestSummaryBinding) {
                SpeedUpdateCoroutine(this@DorriLioSummaryFragment, protocol).run()
            }
        }
    }

    /**
     * A result whose success is true is ignored. Otherwise its message is logged when present, so
     * a null response or a failure without a message logs nothing.
     */
    private fun renderDorriLioSetting(response: ResBaseModel?) {
        if (response?.success != true) {
            response?.msg?.let { Logger.error(it) }
        }
    }
}
