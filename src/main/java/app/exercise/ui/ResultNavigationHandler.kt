/*
 * Opens the exercise result screen for a tapped history calendar entry and marks the launch as
 * coming from history. An entry with a positive resultId is passed by that id under ex_result_id.
 * Every other entry, including one with id 0 or a negative id, is passed by its resultUUID under
 * ex_result_uuid.
 */
package app.exercise.ui

import android.content.Intent
import com.norvalia.repace.features.exercise.ExerciseHistoryActivity
import com.norvalia.repace.features.exercise.ExerciseResultActivity
import com.norvalia.repace.model.ExerciseResultCalendar

class ResultNavigationHandler (val activity: ExerciseHistoryActivity) : (ExerciseResultCalendar)->Unit {
    override fun invoke(holder: ExerciseResultCalendar) {
        if (holder.resultId > 0) {
            val resultId = holder.resultId
            val intent = Intent(activity, ExerciseResultActivity::class.java)
            intent.putExtra("ex_result_id", resultId)
            intent.putExtra("IS_FROM_EXERCISE_HISTORY", true)
            activity.startActivity(intent)
        }else{
            val resultUUID = holder.resultUUID
            val intent = Intent(activity, ExerciseResultActivity::class.java)
            intent.putExtra("ex_result_uuid", resultUUID)
            intent.putExtra("IS_FROM_EXERCISE_HISTORY", true)
            activity.startActivity(intent)
        }
    }
}
