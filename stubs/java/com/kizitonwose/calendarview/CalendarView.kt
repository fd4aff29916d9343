// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.CalendarView), which no
// registry reachable here serves: a horizontally paged RecyclerView with one page per month. Each
// page is the month header (monthHeaderResource, bound by monthHeaderBinder) above the month's
// weeks of day cells (dayViewResource, bound by dayBinder), dates computed with java.time.
// The layouts come from the cv_dayViewResource / cv_monthHeaderResource XML attributes when given;
// the app's layouts give none, so the stand-in then takes the app's calendar_day_layout and
// calendar_legend_layout by name.
package com.kizitonwose.calendarview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.MonthScrollListener
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.Size
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Only cv_dayViewResource and cv_monthHeaderResource are read from XML. The library's other
     * attributes, such as cv_orientation, cv_scrollMode and cv_maxRowCount, are ignored here, and
     * paging is always horizontal with one snapped month per page.
     */
    var dayViewResource: Int = layoutRes(attrs, "cv_dayViewResource", "calendar_day_layout")
        set(value) { field = value; notifyCalendarChanged() }
    var monthHeaderResource: Int = layoutRes(attrs, "cv_monthHeaderResource", "calendar_legend_layout")
        set(value) { field = value; notifyCalendarChanged() }
    var dayBinder: DayBinder<*>? = null
        set(value) { field = value; notifyCalendarChanged() }
    var monthHeaderBinder: MonthHeaderFooterBinder<*>? = null
        set(value) { field = value; notifyCalendarChanged() }
    var monthScrollListener: MonthScrollListener? = null
    var maxRowCount: Int = 6
        set(value) { field = value; rebuildMonths() }
    var daySize: Size = Size(Int.MIN_VALUE, Int.MIN_VALUE)
        set(value) { field = value; notifyCalendarChanged() }

    private var startMonth: YearMonth? = null
    private var endMonth: YearMonth? = null
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var months: List<CalendarMonth> = emptyList()
    private var generation = 0
    private val monthAdapter = MonthAdapter()

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = monthAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) findFirstVisibleMonth()?.let { monthScrollListener?.invoke(it) }
            }
        })
    }

    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        this.startMonth = startMonth
        this.endMonth = endMonth
        this.firstDayOfWeek = firstDayOfWeek
        rebuildMonths()
    }

    /** Sets the calendar up as [setup] does, then runs [completion] on the main thread once queued work is done. */
    fun setupAsync(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek, completion: (() -> Unit)? = null) {
        setup(startMonth, endMonth, firstDayOfWeek)
        // The library builds the months off the main thread. This stub builds them synchronously
        // before returning and posts only the completion callback.
        Handler(Looper.getMainLooper()).post { completion?.invoke() }
    }

    fun scrollToMonth(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) scrollToPosition(index)
    }

    fun notifyDateChanged(date: LocalDate, owner: DayOwner = DayOwner.THIS_MONTH) {
        months.forEachIndexed { index, month ->
            if (month.weekDays.any { week -> week.any { it.date == date && it.owner == owner } }) monthAdapter.notifyItemChanged(index)
        }
    }

    fun notifyMonthChanged(month: YearMonth) {
        val index = months.indexOfFirst { it.yearMonth == month }
        if (index >= 0) monthAdapter.notifyItemChanged(index)
    }

    fun notifyCalendarChanged() {
        generation++
        monthAdapter.notifyDataSetChanged()
    }

    fun findFirstVisibleMonth(): CalendarMonth? =
        months.getOrNull((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

    fun findLastVisibleMonth(): CalendarMonth? =
        months.getOrNull((layoutManager as LinearLayoutManager).findLastVisibleItemPosition())

    private fun rebuildMonths() {
        val start = startMonth ?: return
        val end = endMonth ?: return
        months = generateSequence(start) { it.plusMonths(1) }.takeWhile { !it.isAfter(end) }
            .map { CalendarMonth.of(it, firstDayOfWeek, maxRowCount) }.toList()
        notifyCalendarChanged()
    }

    private fun layoutRes(attrs: AttributeSet?, attr: String, fallbackName: String): Int {
        val fromXml = attrs?.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", attr, 0) ?: 0
        return if (fromXml != 0) fromXml else resources.getIdentifier(fallbackName, "layout", context.packageName)
    }

    /** One month page: the header container, then one row of seven day containers per week. */
    private class MonthHolder(val root: LinearLayout) : ViewHolder(root) {
        var generation = -1
        var header: ViewContainer? = null
        val days = ArrayList<List<ViewContainer>>()
    }

    @Suppress("UNCHECKED_CAST")
    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = months.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
            root.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return MonthHolder(root)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            if (holder.generation != generation) build(holder)
            holder.header?.let { (monthHeaderBinder as MonthHeaderFooterBinder<ViewContainer>?)?.bind(it, month) }
            holder.days.forEachIndexed { row, cells ->
                val week = month.weekDays.getOrNull(row)
                (cells.first().view.parent as View).visibility = if (week == null) View.GONE else View.VISIBLE
                if (week != null) cells.forEachIndexed { i, cell -> (dayBinder as DayBinder<ViewContainer>?)?.bind(cell, week[i]) }
            }
        }

        private fun build(holder: MonthHolder) {
            holder.root.removeAllViews()
            holder.days.clear()
            holder.header = null
            holder.generation = generation
            val inflater = LayoutInflater.from(holder.root.context)
            val headerBinder = monthHeaderBinder
            if (headerBinder != null && monthHeaderResource != 0) {
                val view = inflater.inflate(monthHeaderResource, holder.root, false)
                holder.root.addView(view)
                holder.header = headerBinder.create(view)
            }
            val binder = dayBinder ?: return
            if (dayViewResource == 0) return
            repeat(maxRowCount) {
                val row = LinearLayout(holder.root.context).apply { orientation = LinearLayout.HORIZONTAL }
                holder.root.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                holder.days += (0 until 7).map {
                    val view = inflater.inflate(dayViewResource, row, false)
                    val w = daySize.width
                    // In this stub a height of Int.MIN_VALUE gives wrap-content cells. The
                    // library's default size instead makes each cell square, as tall as it is
                    // wide.
                    val h = if (daySize.height == Int.MIN_VALUE) ViewGroup.LayoutParams.WRAP_CONTENT else daySize.height
                    row.addView(view, if (w == Int.MIN_VALUE) LinearLayout.LayoutParams(0, h, 1f) else LinearLayout.LayoutParams(w, h))
                    binder.create(view)
                }
            }
        }
    }
}
