/*
 * Shows the treadmill prescription screen: it reads the prescription from the arguments, fills in
 * the header, treadmill image, session number and speed, then observes five streams of the
 * activity-scoped ExerciseTestViewModel and asks it to prepare the test. The back, stop and
 * narration clicks share one listener class, told apart by action codes 0, 1 and 2. Stopping
 * releases the test before leaving the screen.
 */
package app.exercise.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.binding.MapToolbarBinding
import app.binding.PreRxExerciseTreadmillBinding
import com.norvalia.repace.R
import com.norvalia.repace.model.ExercisePrescriptionModel
import com.norvalia.repace.viewModel.ExerciseTestViewModel
import com.norvalia.repace.viewModel.base.MeasureType
import database.AppPreferences
import fitness.ViewUtils
import extensions.observe
import extensions.observeEvent

class ExercisePrescriptionFragment : StartHiltFragment<PreRxExerciseTreadmillBinding>() {

    val viewModel: ExerciseTestViewModel by activityViewModels()
    /**
     * Set to 30000 each time the view is created; onResetExercise compares against that exact
     * value, so changing either side changes its answer.
     */
    var timeoutMillis: Long = 0L
    lateinit var dataTodayExercise: ExercisePrescriptionModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle, a missing key or a value of another type all fall back to
        // ExercisePrescriptionModel.empty, so the lateinit field is set before onViewCreated reads
        // it.
        dataTodayExercise = (arguments?.getSerializable("data") as? ExercisePrescriptionModel)
            ?: ExercisePrescriptionModel.empty
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bell icon shows the current sound preference each time the
        // screen comes back.
        if (AppPreferences.isSoundOn()) {
            (_binding!! as PreRxExerciseTreadmillBinding).header.narrationButton.setImageResource(R.drawable.ic_bell)
        } else
            (_binding!! as PreRxExerciseTreadmillBinding).header.narrationButton.setImageResource(R.drawable.ic_bell_mute)
    }

    /**
     * Binds views by hand, updating id before each lookup, so the thrown message names the first
     * missing view; for example, a layout without tvSession fails with tvSession's resource name
     * and the later views are never searched.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PreRxExerciseTreadmillBinding {
        val view = inflater.inflate(R.layout.fragment_pre_rx_exercise_treadmill, parent, false)
        var id = R.id.header
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (headerView != null) {
            val header = MapToolbarBinding.bind(headerView)
            id = R.id.imvBtnStop
            val imvBtnStop = ViewBindings.findChildViewById<ImageView>(view, R.id.imvBtnStop)
            if (imvBtnStop != null) {
                id = R.id.imvTreadmill
                val imvTreadmill = ViewBindings.findChildViewById<ImageView>(view, R.id.imvTreadmill)
                if (imvTreadmill != null) {
                    id = R.id.tvSession
                    val tvSession = ViewBindings.findChildViewById<TextView>(view, R.id.tvSession)
                    if (tvSession != null) {
                        id = R.id.tvTimeStart
                        val tvTimeStart = ViewBindings.findChildViewById<TextView>(view, R.id.tvTimeStart)
                        if (tvTimeStart != null) {
                            id = R.id.tvTreadmillSpeed
                            val tvTreadmillSpeed = ViewBindings.findChildViewById<TextView>(view, R.id.tvTreadmillSpeed)
                            if (tvTreadmillSpeed != null) {
                                // The cast needs the layout root to be a LinearLayout, or it
                                // throws ClassCastException.
                                return PreRxExerciseTreadmillBinding(
                                    view as LinearLayout, header, imvBtnStop, imvTreadmill,
                                    tvSession, tvTimeStart, tvTreadmillSpeed
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        currentNarration = 0
        timeoutMillis = 30000L

        (_binding!! as PreRxExerciseTreadmillBinding).header.backButton.setOnClickListener(ToggleClickListener2(this, 0))

        (_binding!! as PreRxExerciseTreadmillBinding).header.titleText.text = getText(R.string.rx_exercise)

        (_binding!! as PreRxExerciseTreadmillBinding).imvBtnStop.setOnClickListener(ToggleClickListener2(this, 1))

        (_binding!! as PreRxExerciseTreadmillBinding).header.narrationButton.setOnClickListener(ToggleClickListener2(this, 2))

        val user = AppPreferences.getUserInfo()
        // Any value other than exactly "male", including different casing or null, shows the woman
        // image.
        if (user.gender == "male") {
            (_binding!! as PreRxExerciseTreadmillBinding).imvTreadmill.setImageResource(R.drawable.img_treadmill_man)
        } else {
            (_binding!! as PreRxExerciseTreadmillBinding).imvTreadmill.setImageResource(R.drawable.img_treadmill_woman)
        }

        // Pads single-digit sessions with a zero: session 7 shows "07" and session 12 shows "12".
        val session = dataTodayExercise.todaySession.session
        (_binding!! as PreRxExerciseTreadmillBinding).tvSession.text = if (session > 9) session.toString()
        else "0".plus(session.toString())

        val unit = AppPreferences.getUnitSystem()
        ViewUtils.setSpeedText(
            (_binding!! as PreRxExerciseTreadmillBinding).tvTreadmillSpeed,
            dataTodayExercise.todaySession.speed, unit
        )

        // These subscriptions are registered before preparePreExciseTest is called below, so the
        // handlers are in place when preparation starts.
        observeEvent(viewModel.timerStateLiveData, BleStateHandler(this))
        observeEvent(viewModel.exerciseEvent, ExerciseEventObserver(this))
        observeEvent(viewModel.timerStateFlow, TimerStateCollector(this))
        observeEvent(viewModel.elapsedTimeFlow, TimerTickReference(this))
        observeEvent(viewModel.measureStateFlow, MeasureStateFunction(this))

        viewModel.preparePreExciseTest()
    }

    override fun applyMeasureType(measureType: MeasureType) {
    }

    /**
     * The view-model test is released before the base class stop logic and before goBack leaves
     * the screen.
     */
    override fun stopExercise() {
        viewModel.releasePreExciseTest()
        super.stopExercise()
        goBack()
    }

    /**
     * True only while timeoutMillis still holds the 30000 set in onViewCreated; before the view
     * exists it is still 0, so this returns false.
     */
    override fun onResetExercise(): Boolean {
        return (timeoutMillis == 30000L)
    }

    override fun onRepeatNarration() {
        viewModel.reNarration()
    }

    override fun onStartExerciseAfterCountdown() {
        startExercise()
    }
}
