/*
 * Lists notices with their title and update time, and reports taps on a row to the owner through
 * onItemClick. Each bind reformats updatedAt from a timestamp with a "T" separator into a
 * space-separated form. If parsing fails, the error is logged and the time is left blank.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.norvalia.repace.R
import com.norvalia.repace.model.NoticeModel
import logging.Logger
import java.text.SimpleDateFormat

class NoticeAdapter(private val listNotice: ArrayList<NoticeModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until the owner sets it; taps are ignored until then.
     */
    var onItemClick: ((notice: NoticeModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_notice, parent, false)
        return NoticeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return listNotice.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val noticeViewHolder = holder as NoticeViewHolder
        val notice = listNotice[position]
        noticeViewHolder.titleText.text = notice.title
        // A value shaped as date 'T' time becomes the same fields joined by a space. Any
        // exception, such as a string in another shape, falls through to empty text.
        noticeViewHolder.timeText.text = try {
            // Both formatters are built fresh on each bind and use the device's default locale and
            // time zone.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val outputFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            outputFormatter.format(inputFormat.parse(notice.updatedAt))
        } catch (e: Exception) {
            Logger.log(e.toString())
            ""
        }

        // The listener goes on the row's container, so a tap anywhere in it reports the notice
        // bound at that time.
        noticeViewHolder.container.setOnClickListener {
            onItemClick?.invoke(notice)
        }
    }

    inner class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText = itemView.findViewById<TextView>(R.id.tvTitleNotice)
        val timeText = itemView.findViewById<TextView>(R.id.tvTime)
        private val detailButton = itemView.findViewById<ImageView>(R.id.imvDetail)
        val container = itemView.findViewById<ConstraintLayout>(R.id.itemNotice)
    }
}
