/*
 * Sets up a fragment that sizes a badge image from the window's usable width and wires two toggle
 * click listeners and a layout listener. It starts ChangeConnectCoroutine on resume and on each
 * connection change, but only while the fragment has a view. Every method reaches the views by
 * casting binding to the ItemDetailBinding that createBinding returns. ViewSwapListener, held in
 * animatorListener, hides the title and shows the bottom panel when an animation ends.
 */
package com.norvalia.repace.features.dorriLio

import android.animation.Animator
import android.content.res.Resources
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowMetrics
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.norvalia.repace.R
import app.binding.ItemDetailBinding
import app.dorriLio.ui.ChangeConnectCoroutine
import app.dorriLio.ui.DorriLioFragmentBase
import app.dorriLio.ui.DorriLioLayoutListener
import app.dorriLio.ui.DorriLioToggleClickListener

class DorriLioFragment : DorriLioFragmentBase() {
    private var index = 0
    var offset = 0
    /** The help panel: 0 closed, 1 open. */
    var isOpen = 0


    companion object {
        const val ZERO: Int = 0
    }
    /**
     * Being an inner class, it reads this fragment's binding at the moment an animation ends.
     */
    val animatorListener = ViewSwapListener()

    override fun onResume() {
        super.onResume()
        if (isRunning()) {
            // Each call builds a new ChangeConnectCoroutine, so every resume starts its own run.
            launchOnIo { ChangeConnectCoroutine(this@DorriLioFragment).run() }
        }
    }

    /**
     * Covers the pre-R branch, which uses the deprecated defaultDisplay and getMetrics.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val width: Int
        // From API 30 the width is the window bounds minus the left and right system bar insets;
        // older versions use the display's widthPixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics: WindowMetrics = activity.windowManager.currentWindowMetrics
            val insets: Insets = windowMetrics.windowInsets
                .getInsets(WindowInsets.Type.systemBars())
            width = windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            width = displayMetrics.widthPixels
        }

        // Usable width in pixels, reduced by 32dp
        val pixelsPerDp = Resources.getSystem().displayMetrics.density
        // The round trip through dp truncates: 1080 px at density 2.75 gives 392.7 dp, toInt gives
        // 392, minus 32 is 360, and 360 × 2.75 gives newWidth 990 px.
        val dp = (width / pixelsPerDp)
        val newWidth = ((dp.toInt() - 32 ) * pixelsPerDp).toInt()

        // The height keeps a 0.89 ratio to the width, so 990 px becomes 881 after truncation.
        val newHeight =(newWidth * 0.89 ).toInt()
        (binding as ItemDetailBinding).badgeIcon.layoutParams.width = newWidth
        (binding as ItemDetailBinding).badgeIcon.layoutParams.height = newHeight


        (binding as ItemDetailBinding).iconImage.setOnClickListener(DorriLioToggleClickListener(this, 0))

        (binding as ItemDetailBinding).actionButton.setOnClickListener(DorriLioToggleClickListener(this, 1))

        (binding as ItemDetailBinding).rightPanel.viewTreeObserver.addOnGlobalLayoutListener(DorriLioLayoutListener(this))
    }
    inner class ViewSwapListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        /**
         * INVISIBLE, unlike GONE, keeps the title's space in the layout while the bottom panel
         * appears.
         */
        override fun onAnimationEnd(animation: Animator) {
            (binding as ItemDetailBinding).titleText.visibility = View.INVISIBLE
            (binding as ItemDetailBinding).bottomPanel.visibility = View.VISIBLE
        }
    }

    // Inflates fragment_lt_test and binds its views; fails if a required view is missing
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ViewBinding {
        // With attachToRoot false, parent only supplies layout params.
        val view = inflater.inflate(
            R.layout.fragment_lt_test,
            parent, false
        )
        // id always holds the last ID looked up, so a missing cl_title, for example, leaves
        // R.id.cl_title in id for the exception message.
        var id = R.id.btnStart
        val btnStart = ViewBindings.findChildViewById<Button>(view, id)
        if (btnStart != null) {
            id = R.id.cl_title
            val clTitle = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (clTitle != null) {
                id = R.id.ic_help
                val icHelp = ViewBindings.findChildViewById<ImageView>(view, id)
                if (icHelp != null) {
                    id = R.id.id_FrLayout
                    // id_FrLayout is only checked for presence and is not passed to the binding.
                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                        id = R.id.id_frame
                        val idFrame = ViewBindings.findChildViewById<LinearLayout>(view, id)
                        if (idFrame != null) {
                            id = R.id.imvBgDorriLio
                            val imvBgDorriLio = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (imvBgDorriLio != null) {
                                // The cast throws ClassCastException unless the layout root is a
                                // LinearLayout; root fills two of the binding's arguments.
                                val root = view as LinearLayout
                                id = R.id.llMoreText
                                val llMoreText = ViewBindings.findChildViewById<LinearLayout>(view, id)
                                if (llMoreText != null) {
                                    id = R.id.tvSortText
                                    val tvSortText = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (tvSortText != null) {
                                        id = R.id.view_calculated_height
                                        val viewCalculatedHeight = ViewBindings.findChildViewById<View>(view, id)
                                        if (viewCalculatedHeight != null) {
                                            return ItemDetailBinding(
                                                root, btnStart, clTitle, icHelp, idFrame, imvBgDorriLio, root,
                                                llMoreText, tvSortText, viewCalculatedHeight
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; getResourceName gives the readable package:type/name
        // of that ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The coroutine runs whether connected is true or false; the disconnect dialog is dismissed
     * only when the link is up and the fragment is resumed.
     */
    override fun onConnectionChanged(connected: Boolean) {
        if (isRunning()) {
            launchOnIo { ChangeConnectCoroutine(this@DorriLioFragment).run() }
        }
        if (connected && isResumed()) {
            val baseActivity = getBaseActivity()
            baseActivity?.dismissBleDisconnectDialog()
        }
    }

    /** True while the screen has its views, which ChangeConnectCoroutine updates. */
    fun isRunning(): Boolean = view != null

    override fun isExerciseGuideFragment(): Boolean {
        return true
    }
}
