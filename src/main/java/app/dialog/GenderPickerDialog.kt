/*
 * Shows a gender choice with three radio buttons, a title and cancel and OK buttons. The dialog is
 * built by showGender, which inflates a fresh layout into a shared full-width dialog held in the
 * companion object instead of in this Dialog's own window. The OK button hands the radio buttons
 * and this instance to MultiClickListener, which maps the checked button to a name and a value and
 * passes them to onGenderSelected. Any exception while building is logged and the dialog is left
 * as it stands.
 */
package app.dialog

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import app.base.BaseActivity
import logging.Logger
import com.norvalia.repace.R

class GenderPickerDialog(context: BaseActivity<*>) : Dialog(context) {
    private var dialogView: View? = null
    private var onConfirm: (() -> Unit)? = null

    init {
        // Replaces the shared companion dialog each time an instance is created, so the most
        // recently created picker owns it.
        dialog = Dialog(context, R.style.FullWidthDialog)
    }

    var title: String = ""
    private val titleVisible = true
    var cancelText: CharSequence = context.getText(R.string.btn_cancel)
    private val cancelVisible = true
    var okText: CharSequence = context.getText(R.string.btn_ok)
    /** Run by the cancel button after it closes the dialog. */
    var onCancel: (() -> Unit)? = null
    var onGenderSelected: ((String, Int) -> Unit)? = null

    companion object {

        /**
         * Shared across all instances; MultiClickListener dismisses the dialog through this field.
         */
        var dialog: Dialog? = null
    }


    /**
     * Each call inflates a new view and sets it as content before showing, so repeated calls
     * rebuild the layout, and a dialog that is already open is not shown twice.
     */
    fun showGender(selectedGenderValue: Int) {
        try {
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_gender, null, false)
            dialog?.run {
                setContentView(dialogView!!)
                if (isShowing.not()) show()
            }

            val radioGroup_character = dialogView!!.findViewById<RadioGroup>(R.id.radioGroup_character)
            val radioButton_male = dialogView!!.findViewById<RadioButton>(R.id.radioButton_male)
            val radioButton_female = dialogView!!.findViewById<RadioButton>(R.id.radioButton_female)
            val radioButton_other = dialogView!!.findViewById<RadioButton>(R.id.radioButton_other)
            val tvTitle = dialogView!!.findViewById<TextView>(R.id.tvTitle)
            val btnLeft = dialogView!!.findViewById<TextView>(R.id.btnLeft)
            val btnRight = dialogView!!.findViewById<TextView>(R.id.btnRight)

            tvTitle.text = title
            btnLeft.text = cancelText
            btnRight.text = okText

            // Values 0, 1 and 2 check male, female and other; any other value leaves every button
            // unchecked.
            when(selectedGenderValue) {
                0 -> radioButton_male.isChecked = true
                1 -> radioButton_female.isChecked = true
                2 -> radioButton_other.isChecked = true
            }

            if (!titleVisible)
                tvTitle.visibility = View.GONE
            if (!cancelVisible)
                btnLeft.visibility = View.GONE

            // Dismisses before running onCancel, so the callback sees the dialog already closed.
            btnLeft.setOnClickListener {
                dialog?.dismiss()
                onCancel?.invoke()
            }

            // Mode 0 makes the listener read the three radio buttons and call this instance's
            // onGenderSelected.
            btnRight.setOnClickListener(MultiClickListener(radioButton_male,radioButton_female,radioButton_other,this, 0))

        } catch (e: Exception) {
            Logger.error("Show ConfirmDialog Error -> $e")
        }
    }

}
