/*
 * Fills the fat result section of ExerciseResultActivity from an ExerciseDetailModel and may show
 * a completion dialog. Short sessions get a not-enough-time text and a hidden fat info group.
 * Longer ones place an arrow and the controls layout along the loading bar by fatRate, using the
 * bar's current drawing rect for its width.
 */
package app.exercise.ui

import android.graphics.Rect
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MarginLayoutParamsCompat
import com.norvalia.repace.R
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import app.binding.ExerciseDetailBinding as ActivityExerciseResultBinding
import fitness.ViewUtils
import timber.log.Timber
import app.viewmodel.callbacks.ExerciseDetailModel as ResultUi

internal class ResultUiUpdater(
    private val receiver: ExerciseResultActivity,
) : (ResultUi) -> Unit {
    override fun invoke(params: ResultUi) {
        val binder: ActivityExerciseResultBinding
        var hasRestSeconds = false
        var hasRestImage = false
        // Integer division: a totalDuration of 299 gives 4 and takes the short branch, while 300
        // gives 5.
        val mins = params.totalDuration / 60
        if (mins < 5L) {
            binder = receiver.binding
            binder.fatResultDescription.text = receiver.getString(R.string.fat_result_not_enough_time_description)
            ViewUtils.hide(binder.fatInfoGroup)
        } else {
            binder = receiver.binding
            hasRestSeconds = params.fatRate == 0
            hasRestImage = params.fatRate < 20
            ViewUtils.setVisible(binder.fatZeroLineView, hasRestSeconds)
            ViewUtils.setVisible(binder.fatPercentBarArrow, hasRestImage)
            val rect = Rect()
            binder.loadingBar.getDrawingRect(rect)
            val layoutParams: ConstraintLayout.LayoutParams = binder.controlsLayout.getLayoutParams() as ConstraintLayout.LayoutParams
            if (hasRestImage) {
                // rect.width() / 100 is integer division, giving whole pixels per percent. With
                // width 640 and fatRate 8, the arrow sits at 6*8 - 16 = 32, because the offset is
                // doubled below 10.
                binder.fatPercentBarArrow.setX(
                    (rect.width() / 100 * params.fatRate).toFloat() - (
                        (if (params.fatRate < 10) params.fatRate * 2 else params.fatRate)
                    )
                )
                val arrowLayoutParams = binder.fatPercentBarArrow.layoutParams
                // The controls start just right of the arrow, also past its end margin when it has
                // margin params.
                binder.controlsLayout.setX(
                    binder.fatPercentBarArrow.getX() + binder.fatPercentBarArrow.width + (
                        if (arrowLayoutParams is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(arrowLayoutParams) else 0
                    )
                )
            } else {
                // Without the arrow, the controls are centred on half the bar position. For
                // example, width 640 and fatRate 50 give 6*50/2 = 150, minus half the controls'
                // width.
                binder.controlsLayout.setX((rect.width() / 100 * params.fatRate).toFloat() / 2 - binder.controlsLayout.width / 2)
            }
            binder.controlsLayout.layoutParams = layoutParams
        }
        Timber.d("current = ${params.sessionCnt} total = ${params.totalSessionCnt}")
        // The completion dialog shows only when the result was not opened from history and
        // sessionCnt equals totalSessionCnt.
        if (!receiver.isFromExerciseHistory &&
            params.totalSessionCnt == params.sessionCnt
        ) {
            receiver.showMessageDialog(contentText = receiver.getString(R.string.total_rx_complete_message))
        }
    }
}
