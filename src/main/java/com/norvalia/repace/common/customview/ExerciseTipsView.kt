/*
 * An overlay of exercise tips that the user closes once for good. The constructor inflates the
 * tips layout and throws a NullPointerException naming the resource if a required view is missing.
 * It also wires the close button to dismissTips, which detaches the view and saves the
 * EXERCISE_TIPS flag. getExerciseTipsDismissed reads that flag from the application's default
 * preferences and returns false until it is set.
 */
package com.norvalia.repace.common.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvalia.repace.R
import com.norvalia.repace.RepaceApplication
import fitness.ViewUtils
import prefs.getPreferences
import prefs.putPreference

class ExerciseTipsView : ConstraintLayout {
    companion object {
        const val DEFAULT_VALUE: Int = 0
        fun getExerciseTipsDismissed(): Boolean {
            // Reads through RepaceApplication.instance, so it only works after the application's
            // onCreate has run.
            return RepaceApplication.instance.defaultSharePrefs.getBoolean("EXERCISE_TIPS", false)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        R.layout.layout_exercise_tips.let { layoutRes ->
            val root: ConstraintLayout = LayoutInflater.from(context).inflate(layoutRes, this, false) as ConstraintLayout
            addView(root)
            val clickHandIcon: ImageView = root.findViewById(R.id.click_hand_icon) ?: run {
                val missingId = root.resources.getResourceName(R.id.click_hand_icon)
                throw NullPointerException("Missing required view with ID: ".plus(missingId));
            }
            val closeButton: ImageButton = root.findViewById(R.id.close_button) ?: run {
                val missingId = root.resources.getResourceName(R.id.close_button)
                throw NullPointerException("Missing required view with ID: ".plus(missingId));
            }
            closeButton.setOnClickListener { dismissTips() }
        }
    }

    /** Whether the tips were dismissed before (then they are not shown again). */
    fun isExerciseTipsDismissed(): Boolean = Companion.getExerciseTipsDismissed()

    /**
     * Consumes every touch that no child handled, so taps do not reach views beneath the overlay.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    fun dismissTips() {
        ViewUtils.removeFromParent(this)
        getPreferences()
            .putPreference("EXERCISE_TIPS", true)
    }
}
