/*
 * Shows a transparent-background Lottie loading overlay. Both show and dismiss first check that
 * the context resolves to an Activity that is not finishing. If that check fails, they log the
 * reason and do nothing.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.airbnb.lottie.LottieAnimationView
import com.norvalia.repace.R

class LoadingPopup(context: Context) : Dialog(context) {
    // True only while the owning activity is not finishing
    private fun isActivityActive(): Boolean {
        var isActivityActive = false
        try {
            // A ContextWrapper is unwrapped one level to its base context before the Activity
            // cast. Any other context is cast directly, and a non-Activity gives null and
            // therefore false.
            val activity: Activity? = if (context is ContextWrapper) {
                (context as ContextWrapper).baseContext as? Activity
            } else {
                context as? Activity
            }
            isActivityActive = if (activity == null) {
                false
            } else {
                !activity.isFinishing
            }
        } catch (e: java.lang.Exception) {
        }
        return isActivityActive
    }

    override fun dismiss() {
        val isActive = isActivityActive()
        if (isActive) {
            super.dismiss()
            return
        } else {
            Log.e("TAGG", "LoadingPopup :: the Activity is finishing phase")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(R.layout.dialog_lottie_loading_popup)
        val loading_view: LottieAnimationView = findViewById(R.id.loading_view)
    }

    override fun onStart() {
        super.onStart()
        window?.let {
            val lp = it.attributes
            if (lp != null) {
                // Bitwise AND keeps only the dim-behind bit and clears every other window flag.
                // Dimming stays on only if it was already set; for example, flags holding
                // dim-behind plus other bits end up as just the dim-behind bit.
                lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            window?.attributes = lp
        }
    }

     override fun show() {
         val isActive = isActivityActive()
         if (isActive) {
            super.show()
        } else {
            Log.e("TAGG", "LoadingPopup :: the Activity is finishing phase")
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
