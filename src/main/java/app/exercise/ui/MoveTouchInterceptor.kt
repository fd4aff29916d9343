package app.exercise.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

// Takes over move gestures from the list's children
class MoveTouchInterceptor : RecyclerView.SimpleOnItemTouchListener() {
    /**
     * Intercepted moves go to the inherited empty onTouchEvent, so drags are swallowed.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return e.action == MotionEvent.ACTION_MOVE
    }
}
