/*
 * Renders one exercise result on a detail screen by turning the view model's detail LiveData into
 * text, progress and visibility on the layout's views. The primary constructor receives the view
 * array that mapBindings builds from binding tags and the sViewsWithIds table, hands most slots to
 * the base class and keeps four extra views itself. Changes reach the screen through dirtyFlags:
 * setViewModel sets bit 4, a LiveData update sets bit 1 through onFieldChange, and invalidateAll
 * sets bit 8. Each of these requests a rebind, and executeBindings later clears the flags and
 * rewrites every bound view when any of those bits was set.
 */
package app.binding

import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import android.content.Context
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.github.mikephil.charting.charts.LineChart
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.CustomMapView
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.viewModel.ExerciseDetailViewModel
import app.viewmodel.callbacks.ExerciseDetailModel
import fitness.ViewUtils
import app.format.MeasureFormats
import logging.Logger

/**
 * Binds one exercise result's DorriLioParams onto the detail screen. The views array is indexed by
 * layout slot, and each slot must match sViewsWithIds and the base constructor's parameter order,
 * or a cast fails at construction.
 */
class ExerciseDetailBinding2 private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent,
    view: View,
    views: Array<Any?>
) : ExerciseDetailBinding(
    bindingComponent,
    view,
    views[11] as TextView,
    views[63] as Button,
    views[14] as TextView,
    views[2] as TextView,
    views[8] as TextView,
    views[9] as TextView,
    views[59] as Group,
    views[18] as ProgressBar,
    views[56] as ImageView,
    views[19] as TextView,
    views[57] as LinearLayoutCompat,
    views[53] as ImageButton,
    views[54] as TextView,
    views[20] as TextView,
    views[55] as View,
    views[23]?.let {
        /**
         * The header slot holds an included layout; it is wrapped in its own binding only when
         * mapBindings found a view there, and null is passed otherwise.
         */
        DeviceToolbarBinding.bindShare(it as View)
    },
    views[50] as AppCompatCheckBox,
    views[49] as LineChart,
    views[47] as ImageButton,
    views[17] as TextView,
    views[0] as LinearLayout,
    views[15] as TextView,
    views[62] as CustomMapView,
    views[16] as TextView,
    views[10] as TextView,
    views[12] as ConstraintLayout,
    views[13] as TextView,
    views[6] as TextView,
    views[4] as CircularProgressBar,
    views[3] as ConstraintLayout,
    views[5] as TextView,
    views[24] as NestedScrollView,
    views[44] as AppCompatCheckBox,
    views[42] as LineChart,
    views[40] as ImageButton
) {
    // Bit set of pending work: 1 means the detail LiveData changed, 4 means a new view model was
    // set, and 8 means a full refresh. It starts at -1, with every bit set, and is read and
    // written only inside synchronized(this), so executeBindings and the setters do not lose each
    // other's bits.
    var dirtyFlags: Long = -1L

    // Views kept here rather than in the base class; they are taken from slots 1, 21, 22 and 7 in
    // init, and their visibility follows the rx and treadmill tests made in executeBindings.
    val rxExerciseLabel0: TextView

    // Hidden together with treadmillLayout0 when activityId is "ex_treadmill", and shown for every
    // other activity.
    val treadmillDivider0: View

    val treadmillLayout0: ConstraintLayout

    val rxExerciseDivider0: View

    // Creates the binding for an inflated root: the view tree is mapped once, and the resulting
    // array goes to the primary constructor.
    constructor(bindingComponent: androidx.databinding.DataBindingComponent, view: View) : this(
        bindingComponent,
        view,
        mapBindings(view)
    )

    init {
        // The tags on the bound views were needed only while mapBindings located those views, so
        // they are cleared once the views are held.
        averageSpeedText.setTag(null)
        caloriesText.setTag(null)
        dateText.setTag(null)
        distanceText.setTag(null)
        durationText.setTag(null)
        fatPercentBar.setTag(null)
        fatPercentText.setTag(null)
        fatSummaryText.setTag(null)
        highIntensityPercentText.setTag(null)
        layout.setTag(null)
        lowIntensityPercentText.setTag(null)
        // Slots 1, 7, 21 and 22 must hold these view types; a different type throws
        // ClassCastException during construction.
        rxExerciseLabel0 = views[1] as TextView
        rxExerciseLabel0.setTag(null)
        treadmillDivider0 = views[21] as View
        treadmillDivider0.setTag(null)
        treadmillLayout0 = views[22] as ConstraintLayout
        treadmillLayout0.setTag(null)
        rxExerciseDivider0 = views[7] as View
        rxExerciseDivider0.setTag(null)
        middleIntensityPercentText.setTag(null)
        paceText.setTag(null)
        prescribedSpeedLayout.setTag(null)
        prescribedSpeedText.setTag(null)
        scoreDescriptionText.setTag(null)
        scoreProgressBar.setTag(null)
        scoreProgressLayout.setTag(null)
        scoreText.setTag(null)
        // Storing the binding on the root under R.id.dataBinding lets code that holds only the
        // root view find this binding again.
        view.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // Setting only bit 8 and then requesting a rebind makes the first executeBindings pass
            // match mask 13 and fill every view, even before a view model is set.
            dirtyFlags = 8L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        // The flags are copied and cleared under the lock, so a change that arrives while binding
        // runs sets fresh bits and causes another pass, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val vmDetail0 = viewModel
        // 13 is 1 | 4 | 8, the LiveData, view-model and full-refresh bits; any one of them forces
        // every value below to be recomputed and every view to be rewritten.
        val l = dirtyFlagsLocal and 13L
        var fatPercent = 0
        var dateString: String? = null
        var distanceString: String? = null
        var caloriesString: String? = null
        var paceString: String? = null
        var scoreDescription: String? = null
        var prescribedSpeedString: String? = null
        var durationString: String? = null
        var middleIntensityString: String? = null
        var fatPercentString: String? = null
        var highIntensityString: String? = null
        var averageSpeedString: String? = null
        var prescriptionName: String? = null
        var fatSummary: String? = null
        var prescribedSpeedVisibility = 0
        var lowIntensityString: String? = null
        var rxVisibility = 0
        var treadmillVisibility = 0
        var score = 0
        if (l != 0L) {
            val detail = vmDetail0?.detail
            // Registers an observer on the LiveData under local field id 0, so later value changes
            // come back through onFieldChange; when there is no view model, null is passed and
            // nothing is observed.
            updateLiveDataRegistration(0, detail)
            // With no view model or no value yet, the block below is skipped: values set only
            // there, such as the date, duration and score description, stay null, while the
            // numeric ones stay zero and later become text such as "0" or "0.0".
            val vmDetailGetValue0 = detail?.value as ExerciseDetailModel?
            var calories = 0
            var fatValue = 0
            var prescribedSpeed = 0.0
            var averageSpeed = 0.0
            var distance = 0.0
            var pace: String? = null
            var isRxExercise = false
            var isTreadmill = false
            var showPrescribedSpeed = false
            if (vmDetailGetValue0 != null) {
                // The duration is shown as minutes and zero-padded seconds; for 125 the code takes
                // 125 / 60 = 2 and 125 % 60 = 5, giving "2:05".
                val timestampToTimeTextViewInt = vmDetailGetValue0.totalDuration.toInt()
                durationString = String.format(
                    "%d:%02d",
                    timestampToTimeTextViewInt / 60,
                    timestampToTimeTextViewInt % 60
                )
                fatPercent = vmDetailGetValue0.fatRate
                prescriptionName = vmDetailGetValue0.sessionInfo
                distance = vmDetailGetValue0.totalDistance
                dateString = vmDetailGetValue0.createdAt
                calories = vmDetailGetValue0.totalCalories
                // whole percentages are shown without decimals
                val lowIntensity = vmDetailGetValue0.lowIntensityRate
                // Only exactly 0 and 100 drop the decimal part: 100.0 gives "100%" and 0.0 gives
                // "0%", while 42.5 gives "42.5%" and 50.0 stays "50.0%".
                lowIntensityString = if (lowIntensity != 100.0 && lowIntensity != 0.0) {
                    "${lowIntensity}%"
                } else {
                    "${lowIntensity.toInt()}%"
                }
                fatValue = vmDetailGetValue0.fatBurningCalories
                val highIntensity = vmDetailGetValue0.highIntensityRate
                highIntensityString = if (highIntensity != 100.0 && highIntensity != 0.0) {
                    "${highIntensity}%"
                } else {
                    "${highIntensity.toInt()}%"
                }
                // A typeId of "rx_exercise" turns on the label, the divider and the score layout
                // that are bound to rxVisibility.
                isRxExercise = vmDetailGetValue0.typeId.equals("rx_exercise")
                // The pace is formatted from the duration divided by 60 together with the total
                // distance.
                pace = MeasureFormats.Formatter.formatPace(vmDetailGetValue0.totalDuration / 60, vmDetailGetValue0.totalDistance)
                prescribedSpeed = vmDetailGetValue0.speed
                val middleIntensity = vmDetailGetValue0.middleIntensityRate
                middleIntensityString = if (middleIntensity != 100.0 && middleIntensity != 0.0) {
                    "${middleIntensity}%"
                } else {
                    "${middleIntensity.toInt()}%"
                }
                isTreadmill = vmDetailGetValue0.activityId.equals("ex_treadmill")
                averageSpeed = vmDetailGetValue0.speedAvg
                score = vmDetailGetValue0.totalScore
                val context: Context = root.context
                val testType = vmDetailGetValue0.intensityId
                val scoreDescriptionId: Int
                // For "low_intensity", a score below 60 picks the low text, 60 through 80 the
                // middle text and anything above 80 the high text; for example, 80 gives middle
                // and 81 gives high.
                if (testType == "low_intensity") {
                    val stageIndex = vmDetailGetValue0.totalScore
                    scoreDescriptionId = if (stageIndex <= 80) {
                        if (stageIndex < 60) {
                            R.string.low_exercise_low_score_description
                        } else {
                            R.string.low_exercise_middle_score_description
                        }
                    } else {
                        R.string.low_exercise_high_score_description
                    }
                } else if (testType == "high_intensity") {
                    // For "high_intensity" the same bands apply but are tested in another order:
                    // 85 gives high, 59 gives low, and 60 or 80 give middle.
                    val stageIndex = vmDetailGetValue0.totalScore
                    scoreDescriptionId = if (stageIndex > 80) {
                        R.string.high_exercise_high_score_description
                    } else if (stageIndex < 60) {
                        R.string.high_exercise_low_score_description
                    } else {
                        R.string.high_exercise_middle_score_description
                    }
                } else {
                    // Any other intensityId falls back to the low-intensity high-score text.
                    scoreDescriptionId = R.string.low_exercise_high_score_description
                }
                Logger.instance.log("getScoreDescriptionId " + vmDetailGetValue0.intensityId + " " + scoreDescriptionId)
                // The description is resolved through the root view's context, so it uses that
                // context's resources.
                scoreDescription = context.getString(scoreDescriptionId)
                // The same typeId test as isRxExercise, kept separately because it drives the
                // prescribed-speed layout.
                showPrescribedSpeed = vmDetailGetValue0.typeId.equals("rx_exercise")
            }
            if (l != 0L) {
                dirtyFlagsLocal = if (isRxExercise) dirtyFlagsLocal or 128L
                else dirtyFlagsLocal or 64L
            }
            if ((dirtyFlagsLocal and 13L) != 0L) {
                dirtyFlagsLocal = if (isTreadmill) dirtyFlagsLocal or 32L
                else dirtyFlagsLocal or 16L
            }
            if ((dirtyFlagsLocal and 13L) != 0L) {
                dirtyFlagsLocal = if (showPrescribedSpeed) dirtyFlagsLocal or 512L
                else dirtyFlagsLocal or 256L
            }
            fatPercentString = fatPercent.toString()
            distanceString = distance.toString()
            caloriesString = calories.toString()
            // The summary resource is filled with the fat-burning calories and the total calories,
            // in that order; with no detail value both are 0.
            fatSummary = fatSummaryText.resources.getString(R.string.fat_result_summary_text, fatValue, calories)
            rxVisibility =
                if (isRxExercise) View.VISIBLE
                else View.GONE
            paceString = pace.toString()
            prescribedSpeedString = prescribedSpeed.toString()
            treadmillVisibility =
                if (!isTreadmill) View.VISIBLE
                else View.GONE
            averageSpeedString = averageSpeed.toString()
            // Unlike the rx and treadmill views, the prescribed-speed layout becomes INVISIBLE
            // rather than GONE, so it keeps its space in the layout.
            prescribedSpeedVisibility =
                if (showPrescribedSpeed) View.VISIBLE
                else View.INVISIBLE
        }
        // Views are written only when one of the mask-13 bits was set; otherwise executeBindings
        // leaves every view as it was.
        if ((dirtyFlagsLocal and 13L) != 0L) {
            TextBindingAdapter.setText(averageSpeedText, averageSpeedString)
            TextBindingAdapter.setText(distanceText, caloriesString)
            TextBindingAdapter.setText(dateText, dateString)
            TextBindingAdapter.setText(caloriesText, distanceString)
            TextBindingAdapter.setText(cadenceText, durationString)
            fatPercentBar.progress = fatPercent
            TextBindingAdapter.setText(fatPercentText, fatPercentString)
            TextBindingAdapter.setText(fatSummaryText, fatSummary)
            TextBindingAdapter.setText(highIntensityPercentText, highIntensityString)
            TextBindingAdapter.setText(lowIntensityPercentText, lowIntensityString)
            TextBindingAdapter.setText(rxExerciseLabel0, prescriptionName)
            rxExerciseLabel0.visibility = rxVisibility
            treadmillDivider0.visibility = treadmillVisibility
            treadmillLayout0.visibility = treadmillVisibility
            rxExerciseDivider0.visibility = rxVisibility
            TextBindingAdapter.setText(middleIntensityPercentText, middleIntensityString)
            TextBindingAdapter.setText(textView, paceString)
            prescribedSpeedLayout.visibility = prescribedSpeedVisibility
            TextBindingAdapter.setText(prescribedSpeedText, prescribedSpeedString)
            TextBindingAdapter.setText(scoreDescriptionText, scoreDescription)
            // The score ring animates to the new score over 1000 ms on each such pass, including
            // the first bind, when the score is 0.
            scoreProgressBar.setProgressWithAnimation(score.toFloat(), 1000L)
            scoreProgressLayout.visibility = rxVisibility
            ViewUtils.setScore(scoreText, score)
        }
    }

    // True while any dirty bit is set, that is, between a setter or LiveData change and the
    // executeBindings pass that clears it.
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    // Local field id 0 is the only observed field, the detail LiveData registered in
    // executeBindings; any other id reports no change.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeVmDetail(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    // Field id 0 marks a change of the LiveData's value; setting bit 1 and returning true lets the
    // base class schedule a rebind.
    private fun onChangeVmDetail(`object`: LiveData<*>?, fieldId: Int): Boolean {
        when (fieldId) {
            0 -> {
                synchronized(this) {
                    dirtyFlags = dirtyFlags or 1L
                }
                return true
            }
        }
        return false
    }

    // The view model is stored before bit 4 is set, so the next executeBindings reads the new one;
    // notifyPropertyChanged(3) tells observers of BR id 3, and the rebind also moves the LiveData
    // observer to the new model.
    public override fun setViewModel(viewModel: ExerciseDetailViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 4L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    public fun setUnboundVariable() {
    }

    // The layout's only variable is viewModel (BR id 3).
    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false, so the caller learns that the variable does not belong to
        // this layout.
        if (variableId != 3) return false
        setViewModel(value as ExerciseDetailViewModel?)
        return true
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // Resets the flags to bit 8 alone, as init does, so the next pass recomputes
            // everything from the current view model.
            dirtyFlags = 8L
        }
        requestRebind()
    }

    // A refresh is the same as invalidateAll, so it always forces a full rebind.
    public override fun refreshViews() = invalidateAll()

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        private fun mapBindings(view: View): Array<Any?> {
            // 64 is the array size, one past the highest slot, 63. The casts below are to non-null
            // types, so they also throw when a slot is empty, and each of these views must exist
            // in the layout.
            val bindings: Array<Any?> =
                ViewDataBinding.mapBindings(null, view, 64, null, sViewsWithIds)
            // views that only carry an id are type-checked but not kept
            bindings[33] as ConstraintLayout
            bindings[34] as UnitMeasureTextView
            bindings[36] as ConstraintLayout
            bindings[37] as TextView
            bindings[61] as CardView
            bindings[29] as ConstraintLayout
            bindings[30] as UnitMeasureTextView
            bindings[31] as ConstraintLayout
            bindings[58] as TextView
            bindings[51] as ConstraintLayout
            bindings[52] as TextView
            bindings[48] as TextView
            bindings[45] as ConstraintLayout
            bindings[46] as TextView
            bindings[43] as TextView
            bindings[60] as TextView
            bindings[32] as ConstraintLayout
            bindings[35] as UnitMeasureTextView
            bindings[27] as ConstraintLayout
            bindings[28] as TextView
            bindings[25] as TextView
            bindings[26] as TextView
            bindings[41] as TextView
            bindings[38] as ConstraintLayout
            bindings[39] as TextView
            return bindings
        }

        init {
            // Filled once, when the companion is initialized and before any instance is mapped.
            // Each index must match the cast for its slot in the constructor or in mapBindings;
            // for example, header is at 23 and btnOK at 63.
            sViewsWithIds.put(R.id.header, 23)
            sViewsWithIds.put(R.id.scroll_view, 24)
            sViewsWithIds.put(R.id.score_title, 25)
            sViewsWithIds.put(R.id.score_unit, 26)
            sViewsWithIds.put(R.id.record_summary_layout, 27)
            sViewsWithIds.put(R.id.record_summary_title, 28)
            sViewsWithIds.put(R.id.distance_layout, 29)
            sViewsWithIds.put(R.id.distance_unit_text, 30)
            sViewsWithIds.put(R.id.duration_layout, 31)
            sViewsWithIds.put(R.id.pace_layout, 32)
            sViewsWithIds.put(R.id.average_speed_layout, 33)
            sViewsWithIds.put(R.id.average_speed_unit_text, 34)
            sViewsWithIds.put(R.id.prescribed_speed_unit_text, 35)
            sViewsWithIds.put(R.id.calories_layout, 36)
            sViewsWithIds.put(R.id.calories_unit_text, 37)
            sViewsWithIds.put(R.id.smo2_result_layout, 38)
            sViewsWithIds.put(R.id.smo2_result_title, 39)
            sViewsWithIds.put(R.id.smo2_question_button, 40)
            sViewsWithIds.put(R.id.smo2_result_description, 41)
            sViewsWithIds.put(R.id.smo2_line_chart, 42)
            sViewsWithIds.put(R.id.intensity_title, 43)
            sViewsWithIds.put(R.id.smo2_average_check_box, 44)
            sViewsWithIds.put(R.id.heart_rate_result_layout, 45)
            sViewsWithIds.put(R.id.heart_rate_result_title, 46)
            sViewsWithIds.put(R.id.heart_rate_question_button, 47)
            sViewsWithIds.put(R.id.heart_rate_result_description, 48)
            sViewsWithIds.put(R.id.heart_rate_line_chart, 49)
            sViewsWithIds.put(R.id.heart_rate_average_check_box, 50)
            sViewsWithIds.put(R.id.fat_result_layout, 51)
            sViewsWithIds.put(R.id.fat_result_title, 52)
            sViewsWithIds.put(R.id.fat_question_button, 53)
            sViewsWithIds.put(R.id.fat_result_description, 54)
            sViewsWithIds.put(R.id.fat_zero_line_view, 55)
            sViewsWithIds.put(R.id.fat_percent_bar_arrow, 56)
            sViewsWithIds.put(R.id.fat_percent_text_layout, 57)
            sViewsWithIds.put(R.id.fat_percent_unit, 58)
            sViewsWithIds.put(R.id.fat_info_group, 59)
            sViewsWithIds.put(R.id.map_title, 60)
            sViewsWithIds.put(R.id.cvMap, 61)
            // This view id comes from the map library's own resource class rather than from the
            // app's R.
            sViewsWithIds.put(com.mapbox.maps.R.id.mapView, 62)
            sViewsWithIds.put(R.id.btnOK, 63)
        }
    }
}
