/*
 * Measures the usable screen width of the result activity, then schedules a ScreenshotTask with
 * that width on the main thread after a 200 ms delay.
 */
package app.exercise.ui

import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.WindowInsets
import app.util.ScreenshotTask
import com.norvalia.repace.features.exercise.ExerciseResultActivity

class ExerciseResultWidthTask(
    private val activity: ExerciseResultActivity
) : () -> Unit {
    override fun invoke() {
        with(activity) {
            // On API 30 and up, the width is the window bounds minus the left and right system-bar
            // insets, so 1080 px bounds with 0 side insets give 1080. Older versions read the
            // display's widthPixels.
            val screenWidth: Int = if (SDK_INT >= 30) {
                val windowMetrics = windowManager.currentWindowMetrics
                val insets =
                    windowMetrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
                windowMetrics.bounds.width() - insets.left - insets.right
            } else {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                displayMetrics.widthPixels
            }
            Handler(Looper.getMainLooper()).postDelayed(
                ScreenshotTask(
                    screenWidth,
                    1,
                    this
                ), 200
            )
        }
    }
}
