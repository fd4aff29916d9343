package app.dorriLio.ui

import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.ExercisePrescriptionDetailActivity

/**
 * 운동처방서 액티비티에서 발생하는 클릭 이벤트들을 하나의 클래스로 처리하는 리스너입니다.
 * 닫기, 초기화 등의 이벤트를 action 종류에 따라 분기 처리.
 */
class ExercisePrescriptionClickListener(
    private val activity: ExercisePrescriptionDetailActivity,
    private val action: Int // 0: close, 1: createExercisePrescription, else: reset dialog
) : View.OnClickListener {

    /**
     * Any action other than 0 or 1, including negative values, falls through to the reset dialog.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> activity.finish() // 닫기
            1 -> activity.createExercisePrescription()
            else -> { // 초기화
                // The third label follows isFromLtHistory, the same flag
                // ExercisePrescriptionToggleAction branches on, so the label and its navigation
                // stay matched.
                activity.showMessageDialog(
                    null,
                    activity.getString(R.string.content_dialog_reset_exercise_planning),
                    if (activity.isFromLtHistory) activity.getString(R.string.btn_cancel) else activity.getString(R.string.content_dialog_reset_exercise_exit_button),
                    activity.getString(R.string.content_dialog_reset_exercise_ok_button),
                    ExercisePrescriptionStartAction(activity),
                    ExercisePrescriptionToggleAction(activity)
                )
            }
        }
    }
}
