package spinner

import adapters.ActionClickListener
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * List of a spinner popup: one row of [layoutRes] (a TextView) per item showing its name; the row
 * whose code is selected is marked selected. A click goes to [onItemClickListener].
 */
class SpinnerItemAdapter(private val context: Context, private val layoutRes: Int) :
    RecyclerView.Adapter<SpinnerItemAdapter.SpinnerViewHolder>() {
    var items: MutableList<SpinnerItem> = mutableListOf()
    var onItemClickListener: OnItemClickListener<SpinnerItem>? = null
    private var selectedCode: String? = null

    class SpinnerViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    fun refreshItems() = notifyDataSetChanged()

    fun setSelectedCode(code: String?) {
        selectedCode = code
        notifyDataSetChanged()
    }

    fun setSelectedValue(code: String?) = setSelectedCode(code)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpinnerViewHolder =
        SpinnerViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false) as TextView)

    override fun onBindViewHolder(holder: SpinnerViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = item.name
        holder.textView.isSelected = item.code == selectedCode
        holder.textView.setOnClickListener(ActionClickListener(2, this, holder))
    }

    override fun getItemCount(): Int = items.size
}
