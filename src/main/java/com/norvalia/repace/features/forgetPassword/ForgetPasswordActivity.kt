/*
 * Screen where a user enters an email address to ask for a password reset. createBinding inflates
 * the layout and checks each required view before building the binding, and onCreate wires the
 * header title and back button, the email field's focus and text listeners, and the send button.
 * sendResetMail shows progress and passes the trimmed email to the view model. The response
 * reaches renderForgetPassword through the observed result, which clears progress and either shows
 * a confirmation dialog or marks the email field as in error, while failures go to onApiError.
 */
package com.norvalia.repace.features.forgetPassword

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.binding.ForgetPasswordBinding
import app.binding.ToolbarBinding
import com.google.android.material.textfield.TextInputLayout
import com.norvalia.repace.R
import com.norvalia.repace.core.exception.Failure
import com.norvalia.repace.model.RequestForgetPasswordModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.viewModel.ForgetPasswordViewModel
import forgetpassword.ForgetPasswordDialogCallback
import forgetpassword.ForgetPasswordSendClick
import app.forgetpassword.FocusChangeListener
import app.forgetpassword.ForgetPasswordTextWatcher
import app.forgetpassword.HiltForgetPasswordActivity
import views.setOnSingleClickListener
import extensions.observe
import extensions.observeFailure
import androidx.viewbinding.ViewBindings

class ForgetPasswordActivity : HiltForgetPasswordActivity<ForgetPasswordBinding>() {

    private val viewModel: ForgetPasswordViewModel by viewModels()

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Looks up the required views in a fixed order (btnSend, edtEmail, header, tlEmail), and the
     * first one not found stops the walk, so a layout missing both edtEmail and tlEmail reports
     * only edtEmail in the NullPointerException.
     */
    override fun createBinding(inflater: LayoutInflater): ForgetPasswordBinding {
        val view = inflater.inflate(R.layout.activity_forget_password, null, false)
        // id of the view that is checked next, reported when it is missing
        var missingId = R.id.btnSend
        val btnSend = ViewBindings.findChildViewById<Button>(view, R.id.btnSend)
        if (btnSend != null) {
            missingId = R.id.edtEmail
            val edtEmail = ViewBindings.findChildViewById<EditText>(view, R.id.edtEmail)
            if (edtEmail != null) {
                missingId = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val header = ToolbarBinding.bind(headerView)
                    missingId = R.id.tlEmail
                    val tlEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tlEmail)
                    if (tlEmail != null) {
                        // The cast assumes the root of activity_forget_password is a LinearLayout,
                        // and any other root type throws ClassCastException here.
                        return ForgetPasswordBinding(view as LinearLayout, btnSend, edtEmail, header, tlEmail)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A response of any kind goes to renderForgetPassword and an error goes to
        // handleOnFailure.
        observe(viewModel.result, ::renderForgetPassword)
        observeFailure(viewModel.failure, ::handleOnFailure)

        binding.header.titleText.text = this.getText(R.string.title_enter_email)
        binding.header.backButton.setOnClickListener {
            this.finish()
        }

        binding.edtEmail.setOnFocusChangeListener(FocusChangeListener(this, 0))
        binding.edtEmail.addTextChangedListener(ForgetPasswordTextWatcher(this))
        // A second tap within a second of the last one is ignored.
        binding.btnSend.setOnSingleClickListener(ForgetPasswordSendClick(this))
    }

    fun sendResetMail() {
        showProgress(false)
        viewModel.forgetPassword(RequestForgetPasswordModel(binding.edtEmail.text.toString().trim()))
    }

    private fun renderForgetPassword(resBaseModel: ResBaseModel?) {
        // Progress is hidden before branching, so it clears on both the success and the error
        // path.
        hideProgress()
        // A null model counts as not successful, since null == true is false.
        if (resBaseModel?.success == true) {
            val message = this.getString(R.string.invalid_send_email)
            showMessageDialog(contentText = message, onOkAction = ForgetPasswordDialogCallback(this))
        } else {
            // The error background and hint colour are only set here and never reset in this
            // class, so they stay after later successful sends.
            binding.tlEmail.setBackgroundResource(R.drawable.edit_text_bg_error)
            binding.tlEmail.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorEdtError)))
            // When the model or its msg is null, no toast is shown and only the field is marked.
            resBaseModel?.msg?.let { this.showToast(it.toString()) }
        }
    }

    override fun handleOnFailure(failure: Failure) {
        this.onApiError(failure)
    }
}
