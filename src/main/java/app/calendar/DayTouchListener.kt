package app.calendar

import android.view.MotionEvent
import android.view.View

// Reports the day click when the touch is released; consumes every touch event.
class DayTouchListener(val holder: DayViewHolder) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Only ACTION_UP reports, so a tap fires once; a scroll ends in ACTION_CANCEL instead.
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            holder.dayClickListener?.invoke(holder.day, holder.hasExercise)
        }
        return true
    }
}
