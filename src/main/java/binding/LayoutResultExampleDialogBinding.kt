/*
 * Data binding for the result example dialog; it fills four views from the dialog's uiState
 * LiveData. The secondary constructor maps the tagged views into an 11-slot array, and the primary
 * one hands chosen slots to ExerciseSummaryBinding in that class's parameter order. Setting the
 * dialog marks dirtyFlags and requests a rebind, and a uiState change reported through
 * onFieldChange marks them too. executeBindings then reads and clears the flags under the lock,
 * re-registers the LiveData, and copies in the title, both descriptions and the drawable.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import app.binding.ExerciseSummaryBinding
import app.exercise.ui.ResultExampleDialog
import com.norvalia.repace.R

/**
 * The result example dialog's binding (layout_result_example_dialog, views tagged binding_1 to
 * binding_10): the dialog's uiState gives the title, the two paragraphs and the picture.
 */
class LayoutResultExampleDialogBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    views: Array<Any?>
) : ExerciseSummaryBinding(
    bindingComponent,
    root,
    views[8] as AppCompatButton,
    views[2] as TextView,
    views[1] as ConstraintLayout,
    views[5] as TextView,
    views[6] as TextView,
    views[3] as ConstraintLayout,
    views[4] as ImageView,
    views[9] as TextView,
    views[7] as ConstraintLayout,
    views[10] as TextView
) {
    // Bits: 1 the uiState LiveData changed, 2 a new dialog was set, 4 the first bind.
    private var dirtyFlags: Long = -1L

    /**
     * The public entry point. The views are mapped first, because the primary constructor's
     * superclass arguments index into that array.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        mapViews(bindingComponent, root)
    )

    init {
        // The tags were only needed to find the views, so they are cleared. The root then carries
        // this binding under R.id.dataBinding.
        root.tag = null
        listOf(actionButton, titleText, headerContainer, valueText, labelText, detailContainer,
            statusIcon, hintText, footerContainer, footnoteText).forEach { it.tag = null }
        root.setTag(R.id.dataBinding, this)
        synchronized(this) {
            // 4 is the first-bind bit, so the first executeBindings runs even before any dialog is
            // set, and it binds nulls.
            dirtyFlags = 4L
        }
        requestRebind()
    }

    override fun executeBindings() {
        val flags: Long
        synchronized(this) {
            // Reading and clearing happen together under the lock. A change flagged while binding
            // is running therefore stays set for the next pass.
            flags = dirtyFlags
            dirtyFlags = 0L
        }
        // 7 covers all three bits; with none of them set there is nothing to update.
        if (flags and 7L == 0L) return
        val uiState = viewModel?.uiState
        // Registers uiState as observed field 0, the id that onFieldChange checks. Passing null
        // when no dialog is set drops any earlier registration.
        updateLiveDataRegistration(0, uiState)
        // With no dialog or no value yet, every view gets null: empty text and no image.
        val state = uiState?.value
        titleText.text = state?.title
        valueText.text = state?.description
        labelText.text = state?.descriptionSecond
        statusIcon.setImageDrawable(state?.imageView)
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L
        }
        requestRebind()
    }

    /**
     * Any bit still set, including the first-bind bit, counts as a pending binding.
     */
    override fun hasPendingBindings(): Boolean = synchronized(this) { dirtyFlags != 0L }

    /** The layout's one variable (the dialog, as handler). */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // null passes the nullable type check, so setVariable with null clears the dialog and
        // returns true. A value of any other type is refused.
        if (value !is ResultExampleDialog?) return false
        setViewModel(value)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        // Only field 0, the uiState registration, is handled. Returning true tells the framework
        // that the change concerns this binding.
        if (localFieldId != 0 || `object` !is LiveData<*>?) return false
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        return true
    }

    /**
     * Sets bit 2 and requests a rebind, so the next executeBindings reads the new dialog's
     * uiState.
     */
    override fun setViewModel(viewModel: ResultExampleDialog?) {
        this.viewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2L
        }
        requestRebind()
    }

    companion object {
        /** Slots 0 (the root) to 10, by the views' binding_N tags. */
        private fun mapViews(bindingComponent: DataBindingComponent?, root: View): Array<Any?> =
            ViewDataBinding.mapBindings(bindingComponent, root, 11, null, null)
    }
}
