/*
 * Draws a row of goal icons for one kind of goal: trophies, medals or badges, chosen by type.
 * There is one icon per achieved step plus one extra for the next step. The item whose position
 * equals achieved gets the disabled drawable and colorText, while earlier items get the normal
 * drawable and white text. Each item also shows a number and a label string, and images load
 * through Glide.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvalia.repace.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * type 0 selects trophies, 1 medals and any other value badges; achieved sets how many items come
 * before the disabled one.
 */
class GoalAdapter(private val type: Int, private val achieved: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_goals, parent, false)
        return GoalViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One more than achieved, so achieved 3 gives four items: positions 0 to 2 normal and
        // position 3 disabled.
        return achieved + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val goalViewHolder = holder as GoalViewHolder
        val textColor =
            if (achieved == position) R.color.colorText else R.color.white
        // The shown number comes from the holder's absolute adapter position, while the drawable
        // and color choice use position.
        val index = goalViewHolder.absoluteAdapterPosition
        val number: Int
        val text: Int
        val drawable: Int
        // Trophies count one by one, medals and badges in steps of four
        when (type) {
            0 -> {//Trophy
                text = R.string.comp
                number = index + 1
                drawable = if (achieved == position) {
                    R.drawable.ic_trophy_disable
                } else {
                    R.drawable.ic_trophy
                }
            }
            else -> {
                text = R.string.times
                number = 4 * (index + 1)
                drawable = when (type) {
                    1 -> {//Medal
                        if (achieved == position) {
                            R.drawable.ic_medal_disable
                        } else {
                            R.drawable.ic_medal
                        }
                    }
                    else -> {//Badge
                        if (achieved == position) {
                            R.drawable.ic_badge_disable
                        } else {
                            R.drawable.ic_badge
                        }
                    }
                }
            }
        }
        // The views are filled only when a context is available, since Glide and the resource
        // lookups need one.
        val context = goalViewHolder.itemView.context
        if (context != null) {
            Glide.with(context)
                .load(drawable)
                .into(goalViewHolder.goalImage)
            goalViewHolder.contentText.text = context.getString(text)
            goalViewHolder.contentText.setTextColor(ContextCompat.getColor(context, textColor))
            goalViewHolder.numberText.text = number.toString()
            goalViewHolder.numberText.setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    inner class GoalViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val numberText: TextView = itemView.findViewById(R.id.tvNumber)
        val contentText: TextView = itemView.findViewById(R.id.tvContent)
        val goalImage: CircleImageView = itemView.findViewById(R.id.civGoal)
    }
}
