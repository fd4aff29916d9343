package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.ExerciseResultCalendar

/**
 * The results of the day chosen in the history calendar: one row each (kind and duration); a tap
 * hands the result to [itemClickListener], which opens it.
 */
class CalendarPresenter(
    private val context: Context,
    private val results: List<ExerciseResultCalendar>
) : RecyclerView.Adapter<CalendarPresenter.ResultViewHolder>() {

    var itemClickListener: ((ExerciseResultCalendar) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultViewHolder =
        ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.row_exercise_history, parent, false))

    override fun getItemCount(): Int = results.size

    override fun onBindViewHolder(holder: ResultViewHolder, position: Int) {
        val result = results[position]
        holder.titleText.text = exerciseLabel(context, result)
        // Whole minutes and seconds: 1505 s gives "25:05".
        holder.durationText.text = String.format("%d:%02d", result.totalDuration / 60, result.totalDuration % 60)
        holder.itemView.setOnClickListener { CalendarCallback(this, result)() }
    }

    class ResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.tvExerciseTitle)
        val durationText: TextView = view.findViewById(R.id.tvExerciseDuration)
    }
}
