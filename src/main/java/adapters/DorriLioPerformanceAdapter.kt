/*
 * Shows stage-by-stage performance rows in a RecyclerView: a stage label, plus speed and distance
 * shown in the given unit. Rows come from one layout whose holder caches its three text views, and
 * each bind reads the performance entry at that position. The adapter holds the list it was given,
 * so later changes to that list appear only after the owner notifies the adapter.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.DorriLioPerformanceModel
import util.setDistanceText
import fitness.setValueText

class DorriLioPerformanceAdapter(private val listPerformance: ArrayList<DorriLioPerformanceModel>, private val unit: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_lt_test_performance, parent, false)
        return DorriLioPerformanceViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listPerformance.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast relies on onCreateViewHolder returning only this holder type.
        val dorriLioPerformanceViewHolder = holder as DorriLioPerformanceViewHolder
        val performance = listPerformance[position]
        // Stages below ten get a leading zero; without a stage the row number is shown
        dorriLioPerformanceViewHolder.stageText.text = if (performance.stage > 9) {
            performance.stage.toString()
        } else {
            if (performance.stage > 0) {
                "0${performance.stage}"
            } else {
                (position + 1).toString().padStart(2, '0')
            }
        }
        dorriLioPerformanceViewHolder.speedText.setValueText(performance.speed, unit)
        dorriLioPerformanceViewHolder.distanceText.setDistanceText(performance.distance, unit)
    }

    inner class DorriLioPerformanceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stageText = itemView.findViewById<TextView>(R.id.tvStage)
        val speedText = itemView.findViewById<TextView>(R.id.tvSpeed)
        val distanceText = itemView.findViewById<TextView>(R.id.tvDistance)
    }
}
