/*
 * Runs the login screen: it builds a checked view binding, hands the email, password and button
 * events to listener objects, and reacts to results published by three view models. An email login
 * result is turned into a ResLoginModel, whose token and user are stored; a user with a nickname
 * then triggers a settings load that leads to navigateToMain, and one without is sent to
 * NickNameActivity. A Google sign-in comes back through onActivityResult, is sent as a
 * RequestSocialLoginModel to loginRegisterSocialViewModel, and its success stores the same data
 * and restarts the task at MainActivity. The two text watchers are created in onCreate and kept in
 * fields so onDestroy can detach the same instances.
 */
package com.norvalia.repace.features.login

import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.R
import com.norvalia.repace.features.main.MainActivity
import com.norvalia.repace.features.register.NickNameActivity
import com.norvalia.repace.model.RequestSocialLoginModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel
import com.norvalia.repace.viewModel.LoginRegisterSocialViewModel
import com.norvalia.repace.viewModel.LoginViewModel
import com.norvalia.repace.viewModel.PreferenceViewModel
import app.binding.ActivityLoginBinding
import app.binding.ToolbarBinding
import logging.Logger
import loginui.ActivityClickListener
import app.base.BaseActivity
import loginui.ButtonClickListener
import loginui.EmailChangeListener
import loginui.FocusChangeListener
import loginui.PasswordChangeListener
import database.AppPreferences
import extensions.observe
import extensions.observeFailure

class LoginActivity : BaseActivity<ActivityLoginBinding>() {

    /**
     * Declared but not assigned anywhere in this class.
     */
    lateinit var signInClient: GoogleSignInClient
    /**
     * Kept as a field so onDestroy can remove exactly the instance that onCreate added.
     */
    lateinit var emailTextWatcher: TextWatcher
    lateinit var passwordTextWatcher: TextWatcher
    /**
     * Created in onCreate and fed every activity result, so it must exist before any result
     * arrives.
     */
    lateinit var callbackManager: CallbackManager
    val preferenceViewModel by viewModels<PreferenceViewModel>()
    val loginViewModel by viewModels<LoginViewModel>()
    lateinit var firebaseAuth: FirebaseAuth
    /**
     * Overwritten on each successful Google sign-in just before it is sent to the social login
     * view model.
     */
    lateinit var userSocial: RequestSocialLoginModel
    val loginRegisterSocialViewModel by viewModels<LoginRegisterSocialViewModel>()


    companion object {
        const val DEFAULT_VALUE = 0

        // The login button is enabled only when both email and password are filled in
        @JvmStatic
        fun updateLoginButton(loginActivity: LoginActivity) {
            val binding = loginActivity.binding
            val isEmailValid = binding.edtEmail.text.toString().isNotEmpty()
            val isPasswordValid = binding.edtPassword.text.toString().isNotEmpty()

            val isLoginEnabled = isEmailValid && isPasswordValid

            if (isLoginEnabled) {
                binding.btnLogin.isEnabled = true
                binding.btnLogin.setBackgroundResource(R.drawable.btn_enable)
                binding.btnLogin.setTextColor(
                    ContextCompat.getColor(
                        loginActivity,
                        R.color.colorTextPrimary
                    )
                )
            } else {
                binding.btnLogin.isEnabled = false
                binding.btnLogin.setBackgroundResource(R.drawable.btn_disable)
                binding.btnLogin.setTextColor(
                    ContextCompat.getColor(
                        loginActivity,
                        R.color.colorText
                    )
                )
            }
        }
    }

    /**
     * Looks up each required view in a fixed order. id is updated before every lookup, so when a
     * lookup returns null the chain falls through with id still naming that view. Example: a
     * layout without edtEmail reaches the throw with id = R.id.edtEmail and reports its resource
     * name.
     */
    override fun createBinding(layoutInflater: LayoutInflater): ActivityLoginBinding {
        // Inflated without a parent, so no parent layout params are applied to the root.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        var id = R.id.btnLogin
        val btnLogin = ViewBindings.findChildViewById<Button>(view, R.id.btnLogin)
        if (btnLogin != null) {
            id = R.id.btnSocialFacebook
            val btnSocialFacebook = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnSocialFacebook)
            if (btnSocialFacebook != null) {
                id = R.id.btnSocialGoogle
                val btnSocialGoogle = ViewBindings.findChildViewById<LinearLayout>(view, R.id.btnSocialGoogle)
                if (btnSocialGoogle != null) {
                    id = R.id.edtEmail
                    val edtEmail = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edtEmail)
                    if (edtEmail != null) {
                        id = R.id.edtPassword
                        val edtPassword =
                            ViewBindings.findChildViewById<TextInputEditText>(view, R.id.edtPassword)
                        if (edtPassword != null) {
                            id = R.id.header
                            val header = ViewBindings.findChildViewById<View>(view, R.id.header)
                            if (header != null) {
                                // The header is wrapped in its own ToolbarBinding, which supplies
                                // the titleText and backButton used in onCreate.
                                val headerBinding = ToolbarBinding.bind(header)
                                id = R.id.tlEmail
                                val tlEmail = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tlEmail)
                                if (tlEmail != null) {
                                    id = R.id.tlPassword
                                    val tlPassword =
                                        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tlPassword)
                                    if (tlPassword != null) {
                                        id = R.id.tvForgetPassword
                                        val tvForgetPassword =
                                            ViewBindings.findChildViewById<TextView>(view, R.id.tvForgetPassword)
                                        if (tvForgetPassword != null) {
                                            // The root is cast to LinearLayout; a layout with a
                                            // different root type fails here with a
                                            // ClassCastException.
                                            return ActivityLoginBinding(
                                                view as LinearLayout, btnLogin, btnSocialFacebook,
                                                btnSocialGoogle, edtEmail, edtPassword, headerBinding,
                                                tlEmail, tlPassword, tvForgetPassword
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
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Google sign-in result
        if (requestCode == 123) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            if (task.isSuccessful) {
                try {
                    // getResult rethrows a failure as ApiException, which the catch below logs
                    // without showing anything to the user.
                    val account = task.getResult(ApiException::class.java)!!
                    val idToken = account.idToken

                    // The Google ID token is passed as both the first and the sixth argument, with
                    // an empty string second and the device token from preferences last.
                    userSocial = RequestSocialLoginModel(
                        idToken,
                        "",
                        "google",
                        account.displayName,
                        "android",
                        idToken,
                        AppPreferences.getDeviceToken()
                    )

                    loginRegisterSocialViewModel.loginSocial(userSocial)

                } catch (e: ApiException) {
                    Logger.error(e.toString())
                }
            } else {
                Logger.log("${task.getException()}")
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ToolBar
        binding.header.titleText.text = getText(R.string.title_login)
        // SubmitButton (login)
        binding.btnLogin.setOnClickListener(ButtonClickListener(binding, this, 0))
        binding.header.backButton.setOnClickListener(ActivityClickListener(this, 0))

        emailTextWatcher = EmailChangeListener(binding, this)
        passwordTextWatcher = PasswordChangeListener(binding, this)

        binding.edtEmail.addTextChangedListener(emailTextWatcher)
        binding.edtPassword.addTextChangedListener(passwordTextWatcher)


        binding.tvForgetPassword.setOnClickListener(ActivityClickListener(this, 1))
        binding.btnSocialGoogle.setOnClickListener(ButtonClickListener(binding, this, 1))
        firebaseAuth = FirebaseAuth.getInstance()
        callbackManager = CallbackManager.Factory.create()

        binding.btnSocialFacebook.setOnClickListener(ButtonClickListener(binding, this, 2))

        binding.edtEmail.onFocusChangeListener = FocusChangeListener(binding, this, 0)
        binding.edtPassword.onFocusChangeListener = FocusChangeListener(binding, this, 1)


        // Failures from all three view models go to the same onApiError handler.
        observe(loginViewModel.loginState, ::renderUserList)
        observe(loginViewModel.result, ::renderPostUserLogin)
        observeFailure(loginViewModel.failure, ::onApiError)

        observe(loginRegisterSocialViewModel.loginResultView, ::renderPostSignInSocial)
        observeFailure(loginRegisterSocialViewModel.failure, ::onApiError)

        observe(preferenceViewModel.settingResultView, ::renderMemberSetting)
        observe(preferenceViewModel.updateResultView) {}
        observeFailure(preferenceViewModel.failure, ::onApiError)
    }

    private fun renderUserList(list: List<*>?) {
        // Only logs the size; a null list logs "null".
        Logger.log("userList: ${list?.size}")
    }

    /**
     * Handles the email login response. A success with a nickname leaves the progress indicator
     * showing until renderMemberSetting hides it; every other path hides it here.
     */
    private fun renderPostUserLogin(model: ResBaseModel?) {
        if (model?.success == true) {

            try {
                val gson = Gson()
                val data = model.data
                // Falls back to a serializer that accepts NaN and infinite values
                val json: String? = if (data != null) {
                    try {
                        Gson().toJson(data)
                    } catch (e: Exception) {
                        GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(data)
                    }
                } else {
                    null
                }

                val resLoginModelData: ResLoginModel? =
                    gson.fromJson(json, ResLoginModel::class.java)

                // Token and user are stored before navigation, so the next screen can read them
                // from AppPreferences.
                resLoginModelData?.token?.let { it -> AppPreferences.setToken(it) }
                resLoginModelData?.user?.let { it -> AppPreferences.setUserInfo(it) }

                if (resLoginModelData?.user?.nickname?.isNotEmpty() == true) {
                    preferenceViewModel.loadSetting()
                } else {
                    hideProgress()
                    val intent = Intent(this, NickNameActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                    // Finishing removes the login screen from the back stack.
                    finish()
                }

            } catch (e: Exception) {
                // Any exception during conversion or storage marks both fields as errors and shows
                // a generic failure toast.
                hideProgress()
                showInputError()
                showToast(getString(R.string.failure_exception))
            }
        } else {
            hideProgress()
            showInputError()
            // With no message in the response, only the field error styling is shown.
            model?.msg?.let {
                    it1 -> showToast(it1)
            }
        }
    }

    /**
     * Handles the social login response. Progress is hidden first, whatever the outcome.
     */
    private fun renderPostSignInSocial(model: ResBaseModel?) {
        hideProgress()
        if (model?.success == true) {

            val gson = Gson()
            val data = model.data
            // Falls back to a serializer that accepts NaN and infinite values
            val json: String? = if (data != null) {
                try {
                    Gson().toJson(data)
                } catch (e: Exception) {
                    GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(data)
                }
            } else {
                null
            }

            val resLoginModelData: ResLoginModel? = gson.fromJson(json, ResLoginModel::class.java)

            resLoginModelData?.token?.let { it1 -> AppPreferences.setToken(it1) }
            resLoginModelData?.user?.let { it1 -> AppPreferences.setUserInfo(it1) }

            // NEW_TASK with CLEAR_TASK empties the current task, so Back from MainActivity does
            // not return here.
            val intent = Intent(this, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }
            startActivity(intent)
            finish()

        } else {
            // Uses the generic failure text when the response or its message is null.
            val msg = model?.msg ?: getString(R.string.failure_exception)
            showToast(msg)
        }
    }

    /**
     * Final step of the email login path after loadSetting. On failure the message is only logged,
     * so the user stays on this screen without a toast.
     */
    private fun renderMemberSetting(model: ResBaseModel?) {
        hideProgress()
        if (model?.success == true) {
            navigateToMain()
        } else {
            model?.msg?.let { it1 ->
                Logger.log(it1)
            }
        }
    }

    override fun onDestroy() {
        // Watchers are detached before super.onDestroy while binding is still in use.
        binding.edtEmail.removeTextChangedListener(emailTextWatcher)
        binding.edtPassword.removeTextChangedListener(passwordTextWatcher)
        super.onDestroy()
    }

    @Suppress("DEPRECATION")
    fun showInputError() {
        binding.apply {
            tlEmail.isHintEnabled = true
            tlEmail.background = getDrawable(R.drawable.edit_text_bg_error)
            tlEmail.defaultHintTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@LoginActivity,
                    R.color.colorEdtError
                )
            )

            tlPassword.isHintEnabled = true
            tlPassword.background = getDrawable(R.drawable.edit_text_bg_error)
            tlPassword.defaultHintTextColor = ColorStateList.valueOf(
                ContextCompat.getColor(
                    this@LoginActivity,
                    R.color.colorEdtError
                )
            )
        }
    }

    /**
     * Uses the system display density rather than this activity's resources and truncates the
     * result. Example: 10 at density 2.75 gives 27.5, which becomes 27.
     */
    fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        return (this * density).toInt()
    }



}
