package com.norvalia.repace.features.exercise

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.binding.FragmentExerciseGuideBinding
import app.binding.ToolbarBinding
import app.exercise.ui.ExerciseGuideClickListener
import app.exercise.ui.ExerciseGuideFragmentBase
import app.exercise.ui.prepareDataPopulate
import app.packageinfo.ViewModelScopes
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.rx.RxExerciseOutdoorActivity
import com.norvalia.repace.features.exercise.rx.RxExerciseTreadmillActivity
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ExerciseGuideViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure

/**
 * The guide before a prescribed (Rx) session: today's session number, time and speed, the sensor
 * state and the start button. The "type" argument (RX_EXERCISE_TREADMILL or RX_EXERCISE_OUTDOOR)
 * picks the session activity. When the server says today's session is already done, the rest
 * guide (ExerciseGuideRestFragment) is shown over it.
 */
class ExerciseGuideFragment : ExerciseGuideFragmentBase<FragmentExerciseGuideBinding>() {

    private val viewModel: ExerciseGuideViewModel by viewModels()

    /** Today's prescription, as prepareDataPopulate last loaded it. */
    var prescription = ExercisePrescriptionModel()

    /** RX_EXERCISE_TREADMILL or RX_EXERCISE_OUTDOOR, from the "type" argument. */
    var exerciseType: String = ""

    /** The guide shown: GUIDE_EXERCISE or GUIDE_REST. */
    var guideType: Int = GUIDE_EXERCISE

    /** False once the server says today's session is already done (one session per day). */
    var isAvailable = true

    /** Cleared while a session activity is being opened, so a double tap opens one; set on resume. */
    var autoStart = true

    /** Whether the sensor is connected. */
    val isPaired: Boolean
        get() = isConnected()

    /** Background-location request for outdoor sessions: a grant starts the session. */
    val exerciseEntity = ViewModelScopes.registerLauncher(
        this,
        { showLocationPermissionWarning() },
        { startExerciseByType(exerciseType) }
    )

    /** True from onViewCreated, where BaseFragment registers its GATT receiver, to the next pause. */
    private var gattReceiverRegistered = false

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentExerciseGuideBinding {
        val root = inflater.inflate(R.layout.fragment_exercise_guide, container, false)
        fun <V : View> find(id: Int): V = ViewBindings.findChildViewById<V>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        return FragmentExerciseGuideBinding(
            root as FrameLayout,
            ToolbarBinding.bind(find<View>(R.id.header)),
            find<ImageView>(R.id.imvExerciseType),
            find<TextView>(R.id.tvSession),
            find<TextView>(R.id.tvTime),
            find<TextView>(R.id.tvSpeed),
            find<TextView>(R.id.tvSpeedUnit),
            find<TextView>(R.id.btnSensor),
            find<Button>(R.id.btnStart),
            find<FrameLayout>(R.id.restContainer)
        )
    }

    /**
     * BaseFragment registers the GATT receiver once per view but unregisters it on every pause, so
     * this answers true only while it is registered; a second pause then unregisters nothing.
     */
    override fun isExerciseGuideFragment(): Boolean = gattReceiverRegistered

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        gattReceiverRegistered = true
        super.onViewCreated(view, savedInstanceState)
        exerciseType = arguments?.getString("type") ?: ""

        val outdoor = exerciseType == "RX_EXERCISE_OUTDOOR"
        val high = isHighIntensity()
        binding.header.titleText.text = getString(
            when {
                outdoor && high -> R.string.title_outdoor_running_high_intensity
                outdoor -> R.string.title_outdoor_running_low_intensity
                high -> R.string.title_treadmill_running_high_intensity
                else -> R.string.title_treadmill_running_low_intensity
            }
        )
        binding.imvExerciseType.setImageResource(if (outdoor) R.drawable.ic_outdoor_run else R.drawable.ic_treadmill_run)
        binding.tvSpeedUnit.text =
            getString(if (AppPreferences.getUnitSystem() == "imperial") R.string.mi_h else R.string.km_h)

        binding.header.backButton.setOnClickListener(ExerciseGuideClickListener(this, 0))
        binding.btnStart.setOnClickListener(ExerciseGuideClickListener(this, 1))
        binding.btnSensor.setOnClickListener(ExerciseGuideClickListener(this, 2))
        binding.btnSensor.showSensorState(isPaired)

        viewLifecycleOwner.observe(viewModel.result, ::renderTodaySession)
        viewLifecycleOwner.observeFailure(viewModel.failure) { handleNetworkResult(it) }
        viewModel.checkTodaySession()

        showGuide(guideType)
    }

    override fun onResume() {
        super.onResume()
        autoStart = true
        // The GATT receiver is gone after the first pause, so the state is read again here.
        binding.btnSensor.showSensorState(isPaired)
    }

    override fun onPause() {
        super.onPause()
        gattReceiverRegistered = false
    }

    override fun onConnectionChanged(connect: Boolean) {
        binding.btnSensor.showSensorState(connect)
    }

    /**
     * GUIDE_REST shows the rest guide over this one; any other type shows today's prescription.
     */
    fun showGuide(type: Int) {
        guideType = type
        val rest = childFragmentManager.findFragmentByTag(REST_TAG)
        if (type == GUIDE_REST) {
            binding.restContainer.visibility = View.VISIBLE
            if (rest == null) {
                childFragmentManager.beginTransaction()
                    .replace(R.id.restContainer, ExerciseGuideRestFragment(), REST_TAG)
                    .commit()
            }
        } else {
            binding.restContainer.visibility = View.GONE
            if (rest != null) childFragmentManager.beginTransaction().remove(rest).commit()
            launchOnMain { prepareDataPopulate() }
        }
    }

    /**
     * Opens the session activity for [type]: outdoor for RX_EXERCISE_OUTDOOR, treadmill otherwise,
     * with the prescription as "data" and the intensity as "type_exercise".
     */
    fun startExerciseByType(type: String) {
        val activityClass = if (type == "RX_EXERCISE_OUTDOOR") {
            RxExerciseOutdoorActivity::class.java
        } else {
            RxExerciseTreadmillActivity::class.java
        }
        autoStart = false
        val intent = Intent(requireContext(), activityClass).apply {
            putExtra("type", type)
            putExtra("type_exercise", if (isHighIntensity()) "HIGH_INTENSITY_EXERCISE" else "LOW_INTENSITY_EXERCISE")
            putExtra("data", prescription)
        }
        startActivity(intent)
    }

    /** Success false with type 1 means today's session is done: the rest guide is shown. */
    private fun renderTodaySession(model: ResBaseModel) {
        val doneToday = model.success == false && model.type == 1
        isAvailable = !doneToday
        if (doneToday) showGuide(GUIDE_REST)
    }

    private fun isHighIntensity() = AppPreferences.getIntensityId() == "high_intensity"

    companion object {
        const val GUIDE_EXERCISE = 0
        const val GUIDE_REST = 1
        private const val REST_TAG = "EXERCISE_GUIDE_REST"
    }
}

/** Shows "Connected" or "Connect" with the Bluetooth icon on or off. */
internal fun TextView.showSensorState(connected: Boolean) {
    text = context.getString(if (connected) R.string.connection_complete else R.string.btn_connect)
    setCompoundDrawablesWithIntrinsicBounds(
        if (connected) R.drawable.ic_bluetooth_on else R.drawable.ic_bluetooth_off, 0, 0, 0
    )
}
