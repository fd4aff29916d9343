/*
 * Fills the weekday header row. Each child TextView of legendLayout gets an uppercased short
 * weekday name in the default locale and a color set by its column. The layout's tag marks the row
 * as filled, so the labels are written only once per view.
 */
package app.calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.ViewContainer
import com.norvalia.repace.R
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale

class LegendViewHolder(view: View) : ViewContainer(view) {
    val legendLayout: LinearLayout = view.findViewById(R.id.legendLayout)

    fun bindWeekDays(
        weekHeader: CalendarMonth,
        daysOfWeek: Array<DayOfWeek>
    ) {
        // Once the tag holds the first bound month, every later bind is skipped, even for another
        // month or another daysOfWeek order.
        if (legendLayout.tag == null) {
            legendLayout.tag = weekHeader.yearMonth
            // Every child must be a TextView, and daysOfWeek needs at least as many entries as
            // there are children, or the cast or the index fails.
            legendLayout.children
                .map { it as TextView }
                .forEachIndexed { index, textView ->
                    textView.text = daysOfWeek[index].getDisplayName(TextStyle.SHORT, Locale.getDefault()).uppercase(Locale.getDefault())
                    // Columns 0 and 6, the first and last, get textGray; the middle five get
                    // colorTextPrimary.
                    val color = if (index != 0 && index != 6) R.color.colorTextPrimary else R.color.textGray
                    textView.context?.let {
                        textView.setTextColor(ContextCompat.getColor(it, color))
                    }
                }
        }
    }
}
