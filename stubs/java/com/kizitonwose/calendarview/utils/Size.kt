// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview.utils.Size): a day cell's
// size in pixels; Int.MIN_VALUE for the width means "a seventh of the calendar's width".
package com.kizitonwose.calendarview.utils

data class Size(val width: Int, val height: Int)
