package app.calendar

import android.view.MotionEvent
import android.view.View

// Reports the day click as soon as the day is touched down; consumes every touch event.
class DayTouchListener(val holder: DayViewHolder) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_DOWN reports, so a tap fires once and not again on release.
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            holder.dayClickListener?.invoke(holder.day, holder.hasExercise)
        }
        return true
    }
}
