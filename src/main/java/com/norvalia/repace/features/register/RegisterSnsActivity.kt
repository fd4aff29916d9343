/*
 * Completes sign-up for an account that comes from a social login. onCreate reads the request body
 * from the intent, builds the agreement text with two clickable spans, and restyles the button
 * whenever the checkbox changes. Button clicks go to ActionClickListener along with the body. The
 * reply arrives through the view model's registerResultView at renderRegister, which shows a toast
 * or saves the session and moves on. Failures go to onApiError.
 */
package com.norvalia.repace.features.register

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import adapters.ActionClickListener
import app.base.BaseActivity
import app.binding.RegisterSnsBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats.Formatter
import app.register.RegisterSnsPrivacySpan
import app.register.RegisterSnsTermsSpan
import com.norvalia.repace.R
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel
import com.norvalia.repace.viewModel.LoginRegisterSocialViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure

/**
 * Finishes a Google or Facebook sign-up: once the terms are accepted the button sends the social
 * account (extra KEY_SOCIAL_MODEL) through ActionClickListener, and a successful reply continues to
 * the nickname screen.
 */
class RegisterSnsActivity : BaseActivity<RegisterSnsBinding>() {

    /**
     * Kept as the Lazy itself rather than delegated with by, so each use goes through value; the
     * view model is created on first access.
     */
    val viewModel = viewModels<LoginRegisterSocialViewModel>()
    /**
     * Null when the extra is absent; it is then handed to the listener as null, and the nickname
     * screen gets no email.
     */
    private var body: RequestSocialLoginModel? = null

    override fun createBinding(inflater: LayoutInflater): RegisterSnsBinding {
        // The layout's root must be a LinearLayout or this cast throws.
        val root = inflater.inflate(R.layout.activity_register_sns, null, false) as LinearLayout
        return RegisterSnsBinding(
            root,
            root.findViewById<Button>(R.id.btnRegister),
            root.findViewById<CheckBox>(R.id.cbAgree),
            ToolbarBinding.bind(root.findViewById<View>(R.id.header)),
            root.findViewById<TextView>(R.id.tvAgree)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast keeps a missing extra as null; an extra of another type throws
        // ClassCastException.
        @Suppress("DEPRECATION")
        body = intent.getSerializableExtra(KEY_SOCIAL_MODEL) as RequestSocialLoginModel?

        binding.header.titleText.text = getText(R.string.title_sign_up)
        binding.header.backButton.setOnClickListener { finish() }
        showAgreement()
        // Sets the button's look once for the box's starting state; later changes come through the
        // listener below.
        updateRegisterButton()
        binding.cbAgree.setOnCheckedChangeListener { _, _ -> updateRegisterButton() }
        // The listener sends the sign-up only while the box is checked.
        binding.btnRegister.setOnClickListener(ActionClickListener(9, this, body))

        observe(viewModel.value.registerResultView, ::renderRegister)
        observeFailure(viewModel.value.failure, ::onApiError)
    }

    /**
     * The link texts are format arguments of the label and indexOf finds their first occurrence,
     * so each span covers exactly that text; the label must contain both, since a start of -1
     * makes setSpan throw.
     */
    private fun showAgreement() {
        val terms = getString(R.string.label_terms_of_use_link)
        val privacy = getString(R.string.label_privacy_policy_link)
        val text = getString(R.string.label_agree_terms, terms, privacy)
        val spannable = SpannableString(text)
        val termsStart = text.indexOf(terms)
        val privacyStart = text.indexOf(privacy)
        spannable.setSpan(RegisterSnsTermsSpan(this, binding.tvAgree), termsStart, termsStart + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(RegisterSnsPrivacySpan(this, binding.tvAgree), privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgree.text = spannable
        // Without LinkMovementMethod the spans do not receive taps.
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only the background and text color change; the button stays clickable either way.
     */
    private fun updateRegisterButton() {
        val enabled = binding.cbAgree.isChecked
        binding.btnRegister.setBackgroundResource(if (enabled) R.drawable.btn_enable else R.drawable.btn_disable)
        binding.btnRegister.setTextColor(
            ContextCompat.getColor(this, if (enabled) R.color.colorTextPrimary else R.color.colorText)
        )
    }

    /** A successful sign-up keeps the token and user, then asks for a nickname. */
    private fun renderRegister(model: ResBaseModel?) {
        hideProgress()
        val login = model?.let { Formatter.parseResponse(it, ResLoginModel::class.java) }
        // A null reply, or one parseResponse turns into null, shows the server's message, or a
        // generic failure text when there is none.
        if (login == null) {
            showToast(model?.msg ?: getString(R.string.failure_exception))
            return
        }
        // Token and user are each saved only when present.
        login.token?.let { AppPreferences.setToken(it) }
        login.user?.let { AppPreferences.setUserInfo(it) }
        startActivity(Intent(this, NickNameActivity::class.java).apply {
            putExtra("KEY_EMAIL", body?.email)
            putExtra("KEY_IS_SOCIAL", true)
        })
        // Finishing drops this screen, so going back from the nickname screen does not return
        // here.
        finish()
    }

    companion object {
        /** Extra holding the RequestSocialLoginModel built from the Google or Facebook account. */
        const val KEY_SOCIAL_MODEL = "KEY_SOCIAL_MODEL"
    }
}
