/*
 * Fills a small list with one plain TextView per result, built in code rather than inflated from a
 * layout, each showing exerciseLabel's text; getItemCount decides how many rows exist and
 * onBindViewHolder reads the list by that position.
 */
package adapters

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.model.ExerciseResultCalendar

/**
 * The exercises inside one calendar day cell, one short line each; with [showAll] false only the
 * first is shown.
 */
class DayExerciseAdapter(
    private val exercises: MutableList<ExerciseResultCalendar>,
    private val showAll: Boolean = true
) : RecyclerView.Adapter<DayExerciseAdapter.ExerciseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExerciseViewHolder {
        val text = TextView(parent.context).apply {
            // Sp units follow the user's font-size setting, and one line keeps every row the same
            // height.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
            maxLines = 1
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ExerciseViewHolder(text)
    }

    /**
     * With showAll false, three exercises give one row and an empty list gives none, so position 0
     * is the only position bound.
     */
    override fun getItemCount(): Int = if (showAll) exercises.size else minOf(exercises.size, 1)

    override fun onBindViewHolder(holder: ExerciseViewHolder, position: Int) {
        holder.text.text = exerciseLabel(holder.text.context, exercises[position])
    }

    class ExerciseViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
