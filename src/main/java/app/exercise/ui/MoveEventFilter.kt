/*
 * Intercepts only move events. The inherited onTouchEvent does nothing with them, so the
 * RecyclerView does not scroll on drags.
 */
package app.exercise.ui

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MoveEventFilter : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        return e.action == MotionEvent.ACTION_MOVE
    }
}
