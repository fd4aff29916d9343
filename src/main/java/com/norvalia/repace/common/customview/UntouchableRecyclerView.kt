/*
 * A RecyclerView whose own touch handling never consumes an event, so dragging does not scroll it;
 * children still receive touches.
 */
package com.norvalia.repace.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class UntouchableRecyclerView : RecyclerView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }

}
