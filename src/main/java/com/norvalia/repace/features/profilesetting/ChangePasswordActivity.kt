/*
 * Changes the user's password, with a binding that reuses EditProfileBinding. Each of the three
 * fields turns its edits into a flow, drops blank text and passes the rest to its own check
 * object. UserUpdateViewModel.passwordValidity then drives the button through renderValidity. A
 * button tap first compares the current and new passwords locally, and only calls
 * SubmitPasswordChangeAction when they differ. The passwordReset result is shown in a dialog, and
 * failures from the view model go to onApiError.
 */
package com.norvalia.repace.features.profilesetting

import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import app.binding.EditProfileBinding
import app.binding.ToolbarBinding
import app.profilesetting.ChangePasswordBaseActivity
import app.profilesetting.ChangePasswordValidator
import app.profilesetting.ConfirmPasswordCheck
import app.profilesetting.FinishIfRequestedAction
import app.profilesetting.NewPasswordCheck
import app.profilesetting.PasswordFocusListener
import app.profilesetting.SubmitPasswordChangeAction
import app.profilesetting.nonBlank
import app.profilesetting.nonBlank2
import app.profilesetting.nonBlank3
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.norvalia.repace.R
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.UserUpdateViewModel
import extensions.observe
import extensions.observeFailure
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/**
 * Changes the password: current, new and confirmation fields checked as typed; the button is
 * enabled while UserUpdateViewModel.passwordValidity is true.
 */
class ChangePasswordActivity : ChangePasswordBaseActivity<EditProfileBinding>() {

    val viewModel: UserUpdateViewModel by viewModels()

    /**
     * EditProfileBinding holds this screen's views under other names: saveButton = btnChange,
     * name = confirm password, email = current password, bio = new password (edit and layout).
     */
    override fun createBinding(inflater: LayoutInflater): EditProfileBinding {
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = inflater.inflate(R.layout.activity_change_password, null, false) as ConstraintLayout
        return EditProfileBinding(
            root,
            root.findViewById<Button>(R.id.btnChange),
            root.findViewById<TextInputEditText>(R.id.edtConfirmPassword),
            root.findViewById<TextInputLayout>(R.id.tlConfirmPassword),
            root.findViewById<TextInputEditText>(R.id.edtCurrentPassword),
            root.findViewById<TextInputLayout>(R.id.tlCurrentPassword),
            ToolbarBinding.bind(root.findViewById<View>(R.id.header)),
            root.findViewById<TextInputEditText>(R.id.edtNewPassword),
            root.findViewById<TextInputLayout>(R.id.tlNewPassword)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.headerInclude.titleText.text = getText(R.string.title_change_password)
        binding.headerInclude.backButton.setOnClickListener { finish() }

        // The number picks which field the shared listener class serves: 0 current, 1 new, 2
        // confirm. These match the binding's emailEdit, bioEdit and nameEdit.
        binding.emailEdit.onFocusChangeListener = PasswordFocusListener(this, 0)
        binding.bioEdit.onFocusChangeListener = PasswordFocusListener(this, 1)
        binding.nameEdit.onFocusChangeListener = PasswordFocusListener(this, 2)

        // Blank input is skipped; each field feeds its own check.
        lifecycleScope.launch {
            // Each collector runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed, and awaitClose then removes its text watcher.
            binding.emailEdit.textFlow().nonBlank().collect { ChangePasswordValidator(it, this@ChangePasswordActivity).validate() }
        }
        lifecycleScope.launch {
            binding.bioEdit.textFlow().nonBlank2().collect { NewPasswordCheck(this@ChangePasswordActivity)(it) }
        }
        lifecycleScope.launch {
            binding.nameEdit.textFlow().nonBlank3().collect { ConfirmPasswordCheck(this@ChangePasswordActivity)(it) }
        }

        binding.saveButton.setOnClickListener {
            // Both sides are trimmed, so "abc " and "abc" count as the same password and no
            // request is sent.
            if (binding.emailEdit.text.toString().trim() == binding.bioEdit.text.toString().trim()) {
                showMessageDialog(contentText = getString(R.string.change_same_password_dialog_content), onOkAction = {})
            } else {
                SubmitPasswordChangeAction(this)()
            }
        }

        observe(viewModel.passwordValidity, ::renderValidity)
        observe(viewModel.passwordReset, ::renderPasswordChange)
        observeFailure(viewModel.failure, ::onApiError)
    }

    /**
     * Besides enabling the button, this swaps its background and text colour so that a disabled
     * button also looks disabled.
     */
    private fun renderValidity(valid: Boolean) {
        binding.saveButton.isEnabled = valid
        binding.saveButton.setBackgroundResource(if (valid) R.drawable.btn_enable else R.drawable.btn_disable)
        binding.saveButton.setTextColor(ContextCompat.getColor(this, if (valid) R.color.colorTextPrimary else R.color.colorText))
    }

    /** Success closes the screen after the dialog; a refusal only shows the server's message. */
    private fun renderPasswordChange(model: ResBaseModel?) {
        hideProgress()
        // A null model counts as a failure, and its message falls back to the generic failure
        // text.
        val success = model?.success == true
        val message = if (success) getString(R.string.msg_password_changed)
            else model?.msg ?: getString(R.string.failure_exception)
        showMessageDialog(contentText = message, onOkAction = FinishIfRequestedAction(success, this))
    }

    /**
     * Sets both the field background and the hint colour, so a later setErrorStyle or
     * setFocusStyle call fully replaces the other's look.
     */
    fun setFocusStyle(layout: TextInputLayout) {
        layout.setBackgroundResource(R.drawable.edit_text_bg_select)
        layout.defaultHintTextColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorEdtFocus))
    }

    fun setErrorStyle(layout: TextInputLayout) {
        layout.setBackgroundResource(R.drawable.edit_text_bg_error)
        layout.defaultHintTextColor = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorEdtError))
    }

    /**
     * Uses the system display density and truncates toward zero. For example, 10 dp at density
     * 2.75 gives 27.5, which becomes 27 px.
     */
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The field's text after every edit. */
    private fun EditText.textFlow(): Flow<CharSequence?> = callbackFlow {
        // doAfterTextChanged returns the watcher it adds, which is the one awaitClose removes.
        // trySend does not suspend inside the watcher; if the channel's buffer is full, that edit
        // is dropped.
        val watcher = doAfterTextChanged { trySend(it) }
        awaitClose { removeTextChangedListener(watcher) }
    }
}
