/*
 * Shows a training plan as rows of section number, time and speed. The rest label is read from
 * resources when a row is first created and then reused for every bind. A time of zero shows that
 * label and hides the time unit view. A speed of zero shows a dash instead of a value in the unit.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.library.repace.data.LTTraining
import com.norvalia.repace.R
import fitness.setValueText

class TrainingAdapter(private val unit: String, private val trainings: List<LTTraining>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Cached rest label, null until the first onCreateViewHolder; that call runs before any row is
     * bound.
     */
    private var restText: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_recommendation_lt_test, parent, false)
        // Fetched only while still null or blank, so later row creations skip the lookup.
        if (restText.isNullOrBlank()) {
            restText = parent.context.getString(R.string.recommendation_lt_test_rest)
        }
        return TrainingViewHolder(view)
    }

    override fun getItemCount(): Int {
        return trainings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val trainingViewHolder = holder as TrainingViewHolder
        val training = trainings[position]
        trainingViewHolder.sessionText.text = training.section.toString()
        val time = training.time

        // A zero time marks a rest section
        trainingViewHolder.timeText.apply {
            // Visibility is set in both branches because holders are recycled. Otherwise a row
            // that showed rest would keep its unit hidden when reused for a timed section.
            if (time == 0) {
                text = restText
                trainingViewHolder.restTimeText.visibility = View.GONE
            } else {
                text = time.toString()
                trainingViewHolder.restTimeText.visibility = View.VISIBLE
            }
        }

        val speed = training.speed

        trainingViewHolder.speedText.apply {
            // Exact comparison with 0.0: for example, speed 0.0 shows "-", while 3.5 goes through
            // setValueText with the unit.
            if (speed == 0.0) {
                text = "-"
            } else {
                setValueText(speed, unit)
            }
        }
    }

    inner class TrainingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val sessionText = itemView.findViewById<TextView>(R.id.tvSession)
        val timeText = itemView.findViewById<TextView>(R.id.tvTime)
        val speedText = itemView.findViewById<TextView>(R.id.tvSpeed)
        private val heartRateText = itemView.findViewById<TextView>(R.id.heart_rate_text)
        val restTimeText: TextView = itemView.findViewById(R.id.tvUnitTime)
    }
}
