/*
 * Shows accumulated exercise statistics (score, session count, hours and distance) from the view
 * model's exerciseDetailView LiveData. mapBindings builds a 31-slot view array from binding tags
 * and viewIdToIndex, and the primary constructor passes most slots to SearchResultBinding. In
 * dirtyFlags, bindViewModel sets bit 2, a LiveData change sets bit 1 through onFieldChange, and
 * invalidateAll sets bit 4. Each requests a rebind, and executeBindings clears the flags and
 * rewrites the five bound views when any of those bits was set.
 */
package app.binding

import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import android.util.SparseIntArray
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import com.github.mikephil.charting.charts.BarChart
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.norvalia.repace.R
import com.norvalia.repace.common.customview.UnitMeasureTextView
import com.norvalia.repace.viewModel.SearchExerciseResultViewModel
import app.viewmodel.callbacks.ExerciseStatisticsHolder
import fitness.ViewUtils

class SearchExerciseResultBinding private constructor(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    view: View,
    views: Array<Any?>
) : SearchResultBinding(
    bindingComponent,
    view,
    views[23] as AppCompatCheckBox,
    views[16] as LinearLayoutCompat,
    views[10] as TextView,
    views[19] as Button,
    views[3] as TextView,
    views[7] as Button,
    views[8] as Button,
    views[6]?.let {
        /**
         * The header slot holds an included toolbar layout; it is bound only when a view is
         * present there, and null is passed otherwise.
         */
        ToolbarBinding.bind(it as View)
    },
    views[22] as AppCompatCheckBox,
    views[11] as ImageButton,
    views[20] as Button,
    views[9] as ImageButton,
    views[21] as BarChart,
    views[17] as Button,
    views[1] as CircularProgressBar,
    views[2] as TextView,
    views[5] as TextView,
    views[18] as Button,
    views[4] as TextView
) {
    // Starts at -1, with all bits set; init sets it to 4 until the first pass, and it is only
    // touched inside synchronized(this).
    var dirtyFlags: Long = -1L

    constructor(bindingComponent: androidx.databinding.DataBindingComponent?, view: View) : this(
        bindingComponent,
        view,
        mapBindings(view)
    )

    init {
        distanceText.setTag(null)
        (views[0] as LinearLayoutCompat).setTag(null)
        scoreProgressBar.setTag(null)
        scoreText.setTag(null)
        sessionText.setTag(null)
        timeText.setTag(null)
        view.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // Bit 4 alone makes the first executeBindings pass fall inside mask 7 and bind zero
            // values before any view model exists.
            dirtyFlags = 4L
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlagsLocal: Long
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change arriving during binding
            // sets new bits and triggers another pass.
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0L
        }
        val vmExerciseDetailView0 = viewModel
        // 7 is 1 | 2 | 4; any of the LiveData, view-model or refresh bits causes every bound view
        // to be recomputed and rewritten.
        val l2 = dirtyFlagsLocal and 7L
        var score = 0
        var vmExerciseDetailViewValue0: ExerciseStatisticsHolder? = null
        var distanceString: String? = null
        var sessionString: String? = null
        var timeString: String? = null
        if (l2 != 0L) {
            val exerciseDetailView = vmExerciseDetailView0?.exerciseDetailView
            // Observes the LiveData as local field 0; when there is no view model, null is passed
            // and nothing is observed.
            updateLiveDataRegistration(0, exerciseDetailView)
            if (exerciseDetailView != null) {
                vmExerciseDetailViewValue0 = exerciseDetailView.value as ExerciseStatisticsHolder?
            }
            var sessionCount = 0
            var time = 0.0
            var distance = 0.0
            // With no value, every number stays zero, so the texts become "0", "0.0" and "0.0" and
            // the score ring animates to 0.
            if (vmExerciseDetailViewValue0 != null) {
                score = vmExerciseDetailViewValue0.score
                sessionCount = vmExerciseDetailViewValue0.sessionCount
                time = vmExerciseDetailViewValue0.hours
                distance = vmExerciseDetailViewValue0.distance
            }
            sessionString = sessionCount.toString()
            // Hours and distance are Doubles shown through toString, so 1.5 hours shows as "1.5"
            // and 2 hours as "2.0".
            timeString = time.toString()
            distanceString = distance.toString()
        }

        if (l2 != 0L) {
            TextBindingAdapter.setText(distanceText, distanceString)
            // The ring animates to the score over 1000 ms on each pass that rewrites the views.
            scoreProgressBar.setProgressWithAnimation(score.toFloat(), 1000L)
            ViewUtils.setScore(scoreText, score)
            TextBindingAdapter.setText(sessionText, sessionString)
            TextBindingAdapter.setText(timeText, timeString)
        }
    }

    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    // The layout's only variable is viewModel (BR id 3).
    public override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other id returns false, so the caller learns that the variable is not part of this
        // layout.
        if (variableId != 3) return false
        bindViewModel(value as SearchExerciseResultViewModel?)
        return true
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    // Local field id 0, the LiveData registered in executeBindings, is the only observed field;
    // other ids report no change.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeVmExerciseDetailView(`object` as LiveData<*>?, fieldId)
            }
        }
        return false
    }

    // Field id 0 marks a value change; setting bit 1 and returning true lets the base class
    // schedule a rebind.
    private fun onChangeVmExerciseDetailView(`object`: LiveData<*>?, fieldId: Int): Boolean {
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

    // The view model is stored before bit 2 is set, so the next pass reads it and moves the
    // LiveData observer; notifyPropertyChanged(3) tells observers of BR id 3.
    public override fun bindViewModel(viewModel: SearchExerciseResultViewModel?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    companion object {
        @JvmField
        val viewIdToIndex: SparseIntArray = SparseIntArray()

        private fun mapBindings(view: View): Array<Any?> {
            val bindings: Array<Any?> =
                ViewDataBinding.mapBindings(null, view, 31, null, viewIdToIndex)
            // views that only carry an id are type-checked but not kept
            bindings[24] as TextView
            bindings[25] as ConstraintLayout
            bindings[26] as UnitMeasureTextView
            bindings[15] as TextView
            bindings[12] as ConstraintLayout
            bindings[13] as TextView
            bindings[14] as TextView
            bindings[29] as ConstraintLayout
            bindings[30] as TextView
            bindings[27] as ConstraintLayout
            bindings[28] as TextView
            return bindings
        }

        init {
            // Filled once, when the companion initializes and before any mapping. Each index must
            // agree with the cast for that slot; for example, result_chart at 21 must be a
            // BarChart.
            viewIdToIndex.put(R.id.header, 6)
            viewIdToIndex.put(R.id.period_spinner, 7)
            viewIdToIndex.put(R.id.exercise_spinner, 8)
            viewIdToIndex.put(R.id.previous_button, 9)
            viewIdToIndex.put(R.id.date_text, 10)
            viewIdToIndex.put(R.id.next_button, 11)
            viewIdToIndex.put(R.id.score_progress_layout, 12)
            viewIdToIndex.put(R.id.score_title, 13)
            viewIdToIndex.put(R.id.score_unit, 14)
            viewIdToIndex.put(R.id.period_record_title, 15)
            viewIdToIndex.put(R.id.data_button_layout, 16)
            viewIdToIndex.put(R.id.score_button, 17)
            viewIdToIndex.put(R.id.smo2_button, 18)
            viewIdToIndex.put(R.id.distance_button, 19)
            viewIdToIndex.put(R.id.fat_ratio_button, 20)
            viewIdToIndex.put(R.id.result_chart, 21)
            viewIdToIndex.put(R.id.average_check_box, 22)
            viewIdToIndex.put(R.id.lt_test_date_check_box, 23)
            viewIdToIndex.put(R.id.accumulative_record_title, 24)
            viewIdToIndex.put(R.id.distance_layout, 25)
            viewIdToIndex.put(R.id.distance_unit_text, 26)
            viewIdToIndex.put(R.id.time_layout, 27)
            viewIdToIndex.put(R.id.time_unit_text, 28)
            viewIdToIndex.put(R.id.session_layout, 29)
            viewIdToIndex.put(R.id.session_unit_text, 30)
        }
    }
}
