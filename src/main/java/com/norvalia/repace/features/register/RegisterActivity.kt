/*
 * Email sign-up re-checks three fields and the terms checkbox on every change, then registers
 * through RegisterViewModel. On a reply that parses as a login, it stores the token and user and
 * moves to NickNameActivity with the email and password. Social sign-up goes through a
 * confirmation dialog first: Google's result arrives in onActivityResult under request code 123,
 * and Facebook's arrives through onFacebookSignIn. Each social path builds a
 * RequestSocialLoginModel and hands it to RegisterSnsActivity. The lateinit clients are assigned
 * in onCreate, and onActivityResult forwards every result to callbackManager.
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
import androidx.core.widget.doAfterTextChanged
import app.base.BaseActivity
import app.binding.EditAddressBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats.Formatter
import app.register.DeselectViewAction
import app.register.DeselectViewAltAction
import app.register.FacebookLoginAction
import app.register.GoogleSignInAction
import app.register.PrivacyPolicySpan
import app.register.TermsOfUseSpan
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.norvalia.repace.R
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel
import com.norvalia.repace.viewModel.RegisterViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure
import logging.Logger
import java.util.regex.Pattern

/**
 * Sign-up: email and password (with the terms accepted) registers here and continues to the
 * nickname screen; Google or Facebook continues to RegisterSnsActivity, which asks for the terms
 * there.
 */
class RegisterActivity : BaseActivity<EditAddressBinding>() {

    /**
     * lateinit: reading any of these before onCreate assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callbackManager: CallbackManager
    lateinit var firebaseAuth: FirebaseAuth
    lateinit var googleSignInClient: GoogleSignInClient
    /**
     * Created lazily on first use and scoped to this activity.
     */
    private val registerViewModel by viewModels<RegisterViewModel>()

    /**
     * EditAddressBinding holds this screen's views under other names: saveButton = btnRegister,
     * streetContainer = btnSocialFacebook, cityContainer = btnSocialGoogle, defaultCheck = cbAgree,
     * street/city/zip = confirm password/email/password, errorText = tvAgree.
     */
    override fun createBinding(inflater: LayoutInflater): EditAddressBinding {
        val root = inflater.inflate(R.layout.activity_register, null, false) as LinearLayout
        return EditAddressBinding(
            root,
            root.findViewById<Button>(R.id.btnRegister),
            root.findViewById<LinearLayout>(R.id.btnSocialFacebook),
            root.findViewById<LinearLayout>(R.id.btnSocialGoogle),
            root.findViewById<CheckBox>(R.id.cbAgree),
            root.findViewById<TextInputEditText>(R.id.edtConfirmPassword),
            root.findViewById<TextInputEditText>(R.id.edtEmail),
            root.findViewById<TextInputEditText>(R.id.edtPassword),
            ToolbarBinding.bind(root.findViewById<View>(R.id.header)),
            root.findViewById<TextInputLayout>(R.id.tlConfirmPassword),
            root.findViewById<TextInputLayout>(R.id.tlEmail),
            root.findViewById<TextInputLayout>(R.id.tlPassword),
            root.findViewById<TextView>(R.id.tvAgree)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManager.Factory.create()
        firebaseAuth = FirebaseAuth.getInstance()
        // requestIdToken with the web client ID makes the signed-in account carry an ID token,
        // which onActivityResult sends on; requestEmail asks for the address.
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        googleSignInClient = GoogleSignIn.getClient(this, options)

        binding.headerInclude.titleText.text = getText(R.string.title_sign_up)
        binding.headerInclude.backButton.setOnClickListener { finish() }
        showAgreement()

        // Every edit to the email, password or confirm field, and every checkbox toggle,
        // recomputes the register button.
        binding.cityEdit.doAfterTextChanged { updateRegisterButton() }
        binding.zipEdit.doAfterTextChanged { updateRegisterButton() }
        binding.streetEdit.doAfterTextChanged { updateRegisterButton() }
        binding.defaultCheck.setOnCheckedChangeListener { _, _ -> updateRegisterButton() }
        binding.saveButton.setOnClickListener { register() }

        // Each social button stays selected while its confirmation dialog is up.
        binding.cityContainer.setOnClickListener { view ->
            view.isSelected = true
            // Cancel clears the selection through DeselectViewAction; OK hands the view and this
            // activity to GoogleSignInAction.
            showMessageDialog(
                contentText = getString(R.string.content_dialog_google),
                cancelLabel = getString(R.string.btn_cancel),
                okLabel = getString(R.string.btn_ok),
                onOkAction = GoogleSignInAction(view, this),
                onCancelAction = DeselectViewAction(view),
                showCancel = true
            )
        }
        // The Facebook dialog also has a title and uses its own deselect action on cancel.
        binding.streetContainer.setOnClickListener { view ->
            view.isSelected = true
            showMessageDialog(
                titleText = getString(R.string.title_dialog_facebook_login),
                contentText = getString(R.string.content_dialog_facebook),
                cancelLabel = getString(R.string.btn_cancel),
                okLabel = getString(R.string.btn_ok),
                onOkAction = FacebookLoginAction(view, this),
                onCancelAction = DeselectViewAltAction(view),
                showCancel = true
            )
        }

        observe(registerViewModel.result, ::renderRegister)
        observeFailure(registerViewModel.failure, ::onApiError)
    }

    /** "I agree to the Terms of Use and the Privacy Policy.", both names opening their page. */
    private fun showAgreement() {
        // Both link labels are inserted into the sentence resource and then found by indexOf,
        // which takes each label's first occurrence.
        val terms = getString(R.string.label_terms_of_use_link)
        val privacy = getString(R.string.label_privacy_policy_link)
        val text = getString(R.string.label_agree_terms, terms, privacy)
        val spannable = SpannableString(text)
        val termsStart = text.indexOf(terms)
        val privacyStart = text.indexOf(privacy)
        // Each label must appear in the formatted text, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start.
        spannable.setSpan(TermsOfUseSpan(this), termsStart, termsStart + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(PrivacyPolicySpan(this), privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.errorText.text = spannable
        // Without a LinkMovementMethod, clickable spans in a TextView do not respond to taps.
        binding.errorText.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Enabled once the email is filled, the password fits the rule, both passwords match and the terms are accepted. */
    private fun updateRegisterButton() {
        // The email is trimmed but the passwords are not, so a trailing space counts against the
        // no-whitespace rule.
        val email = binding.cityEdit.text.toString().trim()
        val password = binding.zipEdit.text.toString()
        val confirm = binding.streetEdit.text.toString()
        // E.g. "abcd1234" passes; "ABCD1234" fails for lack of a lowercase letter; "abc1234" fails
        // at 7 characters; "abcd12345" with confirm "abcd1234" fails the match.
        val enabled = email.isNotEmpty() && PASSWORD_PATTERN.matcher(password).matches() &&
            password == confirm && binding.defaultCheck.isChecked
        binding.saveButton.isEnabled = enabled
        binding.saveButton.setBackgroundResource(if (enabled) R.drawable.btn_enable else R.drawable.btn_disable)
        binding.saveButton.setTextColor(
            ContextCompat.getColor(this, if (enabled) R.color.colorTextPrimary else R.color.colorText)
        )
    }

    private fun register() {
        showProgress(false)
        // Sends the trimmed email, the password, the platform "android" and the stored device
        // token.
        registerViewModel.register(
            RequestRegisterModel(
                binding.cityEdit.text.toString().trim(),
                binding.zipEdit.text.toString(),
                "android",
                AppPreferences.getDeviceToken()
            )
        )
    }

    /** A successful sign-up keeps the token and user, then asks for a nickname. */
    private fun renderRegister(model: ResBaseModel?) {
        hideProgress()
        // Success is judged by whether the reply parses as a login model, not by a success flag; a
        // null model or a failed parse marks the email layout with the error background.
        val login = model?.let { Formatter.parseResponse(it, ResLoginModel::class.java) }
        if (login == null) {
            binding.cityLayout.setBackgroundResource(R.drawable.edit_text_bg_error)
            showToast(model?.msg ?: getString(R.string.failure_exception))
            return
        }
        // The token and the user are each stored only when present.
        login.token?.let { AppPreferences.setToken(it) }
        login.user?.let { AppPreferences.setUserInfo(it) }
        // KEY_IS_SOCIAL false marks the email path; finishing afterwards means back does not
        // return to the filled form.
        startActivity(Intent(this, NickNameActivity::class.java).apply {
            putExtra("KEY_EMAIL", binding.cityEdit.text.toString().trim())
            putExtra("KEY_PASSWORD", binding.zipEdit.text.toString())
            putExtra("KEY_IS_SOCIAL", false)
        })
        finish()
    }

    /** Facebook login went through Firebase; the SNS sign-up screen finishes the registration. */
    fun onFacebookSignIn(accessToken: AccessToken, authResult: AuthResult) {
        // The Facebook user id and access token are sent, and the email and display name fall back
        // to empty strings when Firebase has none.
        val user = authResult.user
        openRegisterSns(
            RequestSocialLoginModel(
                accessToken.userId,
                user?.email ?: "",
                "facebook",
                user?.displayName ?: "",
                "android",
                accessToken.token,
                AppPreferences.getDeviceToken()
            )
        )
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Google sign-in result, sent to the server the same way as on the login screen.
        if (requestCode == 123) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when sign-in fails or is cancelled; the exception
                // is only logged, and the user stays on this screen.
                val account = task.getResult(ApiException::class.java)
                val idToken = account?.idToken
                // The ID token fills both the id and token positions, and the email goes empty.
                openRegisterSns(
                    RequestSocialLoginModel(
                        idToken,
                        "",
                        "google",
                        account?.displayName,
                        "android",
                        idToken,
                        AppPreferences.getDeviceToken()
                    )
                )
            } catch (e: ApiException) {
                Logger.error(e.toString())
            }
        }
        // Every result, Google or not, also goes to the Facebook callback manager.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    private fun openRegisterSns(body: RequestSocialLoginModel) {
        // Passing the model as an extra requires it to be Parcelable or Serializable; this screen
        // stays open underneath.
        startActivity(Intent(this, RegisterSnsActivity::class.java).apply {
            putExtra(RegisterSnsActivity.KEY_SOCIAL_MODEL, body)
        })
    }

    companion object {
        // A digit and a lowercase letter, no whitespace, 8 to 15 characters.
        private val PASSWORD_PATTERN = Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=\\S+$).{8,15}")
    }
}
