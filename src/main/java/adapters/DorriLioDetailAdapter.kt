/*
 * Shows one row per stage of a test result in a RecyclerView, each row giving the stage label,
 * speed and distance. onCreateViewHolder inflates the row layout into a holder that looks up its
 * three text views once. onBindViewHolder then fills them from the stage at that position,
 * formatting speed and distance with the shared unit string.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.Stage
import util.setDistanceText
import fitness.setValueText

class DorriLioDetailAdapter(private val unit: String, private val stages: List<Stage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_lt_test_history_detail, parent, false)
        return DorriLioDetailViewHolder(view)
    }

    override fun getItemCount(): Int {
        return stages.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only DorriLioDetailViewHolder.
        val viewHolder = holder as DorriLioDetailViewHolder
        val stage = stages[position]
        // Stages below ten get a leading zero; without a stage the row number is shown
        viewHolder.stageText.text = if (stage.stage > 9) {
            stage.stage.toString()
        } else {
            if (stage.stage > 0) {
                "0${stage.stage}"
            } else {
                (position + 1).toString().padStart(2, '0')
            }
        }
        viewHolder.speedText.setValueText(stage.speed, unit)
        viewHolder.distanceText.setDistanceText(stage.distance, unit)
    }
    inner class DorriLioDetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stageText = itemView.findViewById<TextView>(R.id.tvStage)
        val speedText = itemView.findViewById<TextView>(R.id.tvSpeed)
        val distanceText = itemView.findViewById<TextView>(R.id.tvDistance)
    }
}
