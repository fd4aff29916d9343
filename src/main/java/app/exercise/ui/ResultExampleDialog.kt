/*
 * A full-width, non-cancelable dialog that shows an exercise example through an inflated summary
 * binding. The binding gets this dialog as handler and lifecycle owner, so its layout can read
 * uiState, title and description, and the action button dismisses the dialog.
 */
package app.exercise.ui

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import app.binding.ExerciseSummaryBinding
import com.norvalia.repace.R

class ResultExampleDialog : DialogFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ExerciseSummaryBinding

    val uiState: MutableLiveData<UiState> = MutableLiveData()
    var title: String = ""
    var description: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullWidthDialog)
        // Back presses and outside touches do not close the dialog, so the user closes it through
        // the action button.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExerciseSummaryBinding.inflate(inflater, container, false)

        binding.handler = this
        // With a lifecycle owner set, LiveData bindings such as uiState update the views whenever
        // a new value is posted.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is set here because binding is only assigned in onCreateView, which runs
        // before this method.
        binding.actionButton.setOnClickListener { dialog?.dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Holds the text and image of one example; descriptionSecond defaults to empty when an example
     * has a single paragraph.
     */
    data class UiState(
        val title: String,
        val description: String,
        val descriptionSecond: String = "",
        val imageView: Drawable?
    ) {
        companion object {
            /** The free-exercise examples: two paragraphs of text. */
            operator fun invoke(title: String, description1: String, description2: String, imageView: Drawable?) =
                UiState(title, description1, description2, imageView)
        }
    }
}
