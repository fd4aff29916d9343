/*
 * Shows an information page for a low- or high-intensity exercise type that is passed in the
 * fragment arguments. inflateBinding builds the view binding by hand. onViewCreated then reads
 * "type_exercise", wires the back button, and fills the header title, the image and three texts
 * with string and drawable resources chosen by that type. Any other type, or a missing one, leaves
 * those views as the layout defines them.
 */
package com.norvalia.repace.features.exercise

import androidx.viewbinding.ViewBindings
import androidx.navigation.fragment.findNavController
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.ExerciseMoreBinding
import app.binding.ToolbarBinding
import app.exercise.ui.ExerciseMoreFragmentBase
import androidx.viewbinding.ViewBinding
import com.norvalia.repace.R

class ExerciseMoreFragment : ExerciseMoreFragmentBase<ViewBinding>() {

    /**
     * Set from the "type_exercise" argument in onViewCreated; it is null when there are no
     * arguments or no such key.
     */
    var exerciseType: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { exerciseType = it.getString("type_exercise") }

        (binding as ExerciseMoreBinding).header.backButton.setOnClickListener {
            // Back returns to the intensity choice (the host is the main screen's exercise tab).
            findNavController().navigateUp()
        }

        // Only these two exact, case-sensitive values are handled.
        if (exerciseType == "LOW_INTENSITY_EXERCISE") {
            (binding as ExerciseMoreBinding).header.titleText.text = getText(R.string.title_low_exercise)
            (binding as ExerciseMoreBinding).imvMore.setBackgroundResource(R.drawable.img_low_exercise)
            (binding as ExerciseMoreBinding).tvTitleMore.text = getString(R.string.title_low_more)
            (binding as ExerciseMoreBinding).tvTitleContentBold.text = getString(R.string.content_low_bold_more)
            (binding as ExerciseMoreBinding).tvTitleContentRegular.text = getString(R.string.content_low_regular_more)
        } else if (exerciseType == "HIGH_INTENSITY_EXERCISE") {
            (binding as ExerciseMoreBinding).header.titleText.text = getText(R.string.high_intensity_exercise)
            (binding as ExerciseMoreBinding).imvMore.setBackgroundResource(R.drawable.img_high_exercise)
            (binding as ExerciseMoreBinding).tvTitleMore.text = getString(R.string.title_high_more)
            (binding as ExerciseMoreBinding).tvTitleContentBold.text = getString(R.string.content_high_bold_more)
            (binding as ExerciseMoreBinding).tvTitleContentRegular.text = getString(R.string.content_high_regular_more)
        }
    }

    /**
     * Looks up the header and four children in order, setting id before each lookup so the thrown
     * exception names the first one missing. Inflating with attachToRoot false leaves adding the
     * root to the container to the caller.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val view = inflater.inflate(R.layout.fragment_exercise_more, container, false)
        var id = R.id.header
        val header = ViewBindings.findChildViewById<View>(view, R.id.header)
        if (header != null) {
            // The toolbar include gets its own binding to reach the back button and the title.
            val headerBinding = ToolbarBinding.bind(header)
            id = R.id.imvMore
            val imvMore = ViewBindings.findChildViewById<ImageView>(view, R.id.imvMore)
            if (imvMore != null) {
                id = R.id.tvTitleContentBold
                val tvTitleContentBold = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitleContentBold)
                if (tvTitleContentBold != null) {
                    id = R.id.tvTitleContentRegular
                    val tvTitleContentRegular =
                        ViewBindings.findChildViewById<TextView>(view, R.id.tvTitleContentRegular)
                    if (tvTitleContentRegular != null) {
                        id = R.id.tvTitleMore
                        val tvTitleMore = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitleMore)
                        if (tvTitleMore != null) {
                            return ExerciseMoreBinding(
                                view as LinearLayout, headerBinding, imvMore,
                                tvTitleContentBold, tvTitleContentRegular, tvTitleMore
                            )
                        }
                    }
                }
            }
        }
        // id holds the ID of the view whose lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
