/*
 * Shows FAQ entries in a RecyclerView, one row per item, and reports row taps to a callback the
 * host sets. onCreateViewHolder inflates row_faq, onBindViewHolder writes the question and sets
 * the row's click listener, and getItemCount gives the list size that bounds positions.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.FAQModel

class FaqAdapter(val items: ArrayList<FAQModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((FAQModel) -> Unit)? = null

    inner class FaqViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val questionView: TextView = itemView.findViewById(R.id.tvTitleQuestion)
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.itemQuestion)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns FaqViewHolder.
        val rowHolder: FaqViewHolder = holder as FaqViewHolder
        val item = items[position]
        val question: String = item.question
        rowHolder.questionView.text = question
        // A new listener is set on every bind, so a recycled row reports the item it now shows.
        // onItemClick is read at tap time, and while it is null a tap does nothing.
        rowHolder.itemLayout.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FaqViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.row_faq, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
