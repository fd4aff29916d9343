/*
 * Holds direct references to the views of one calendar screen so callers reach them without
 * lookups. The constructor only stores what it is given, and getRoot hands back the outer
 * LinearLayout that a screen passes to setContentView or to a parent. All fields are final, so a
 * binding stays tied to the single view tree it was built with.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.CalendarView;

public final class CalendarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;

    public final CalendarView calendar;

    /**
     * Binding for an included toolbar layout, not a View itself; reach its views through its own
     * fields.
     */
    public final ToolbarBinding headerInclude;

    public final LinearLayout legendContainer;

    public final TextView monthText;

    public final TextView yearText;

    public final ImageView prevIcon;

    public final ImageView nextIcon;

    public final RecyclerView eventList;

    public final TextView emptyText;

    public CalendarBinding(
            LinearLayout rootView,
            CalendarView calendar,
            ToolbarBinding headerInclude,
            LinearLayout legendContainer,
            TextView monthText,
            TextView yearText,
            ImageView prevIcon,
            ImageView nextIcon,
            RecyclerView eventList,
            TextView emptyText) {
        this.rootView = rootView;
        this.calendar = calendar;
        this.headerInclude = headerInclude;
        this.legendContainer = legendContainer;
        this.monthText = monthText;
        this.yearText = yearText;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.eventList = eventList;
        this.emptyText = emptyText;
    }

    /**
     * Returns the same LinearLayout object given to the constructor, so the tree's root and the
     * rootView field are always identical.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
