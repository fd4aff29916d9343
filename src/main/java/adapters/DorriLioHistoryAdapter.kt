/*
 * Lists past test results, one row per history entry, with its date, stage, average SmO2 and onset
 * value, plus a button that hands the entry back to the screen. The date pattern is read from
 * resources once when the adapter is built, and the owner sets onItemClick to react to the button.
 * Each bind formats the fields through extension helpers and converts the lactate onset with
 * Externer.convertOnset before showing it with the unit.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.library.repace.Externer
import com.norvalia.repace.R
import com.norvalia.repace.features.dorriLio.DorriLioHistoryActivity
import com.norvalia.repace.model.ResAllDorriLioHistoryModel
import fitness.onClick
import fitness.setValueText
import format.toSmO2Text
import format.toStageText
import app.format.MeasureFormats.Formatter

class DorriLioHistoryAdapter(context: DorriLioHistoryActivity, private val unit: String, private val listHistory: List<ResAllDorriLioHistoryModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read once from the hosting activity, so every bind reuses the same pattern instead of
     * fetching the string per row.
     */
    private val dateFormatPattern = context.getString(R.string.date_month_year_format_pattern)
    /**
     * Stays null until the owner assigns it; taps before then do nothing because the call is
     * null-safe.
     */
    var onItemClick: ((ResAllDorriLioHistoryModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_lt_test_history, parent, false)
        return DorriLioHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listHistory.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DorriLioHistoryViewHolder
        val historyItem = listHistory[position]
        viewHolder.smo2Text.text = historyItem.smO2Avg.toSmO2Text()
        viewHolder.dateText.text = Formatter.formatSqlDate(historyItem.date, dateFormatPattern)
        viewHolder.stageText.text = historyItem.stage.toStageText()
        val onsetValue = Externer.convertOnset(historyItem.lactateOnset)
        viewHolder.onsetText.setValueText(onsetValue, unit)

        // The listener is set again on each bind, so a recycled holder reports the entry now at
        // this position rather than the one it showed before.
        viewHolder.moreButton.onClick {
            onItemClick?.invoke(historyItem)
        }
    }
    inner class DorriLioHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText = itemView.findViewById<TextView>(R.id.date_Time_History)
        val stageText = itemView.findViewById<TextView>(R.id.value_stage)
        val onsetText = itemView.findViewById<TextView>(R.id.valueOnset)
        val smo2Text = itemView.findViewById<TextView>(R.id.valueSmo2)
        val moreButton = itemView.findViewById<Button>(R.id.more_lt_test)
    }
}
