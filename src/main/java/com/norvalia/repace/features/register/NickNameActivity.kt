/*
 * Collects a nickname during registration: the layout is bound by hand, and text, focus and click
 * events go to separate listener objects that are given this activity. The update result and
 * failures from UserUpdateViewModel are routed to two handler objects. The email, password and
 * social flag arrive as intent extras and are kept in public mutable fields. The confirm button's
 * enabled state is set both in onResume and through applyButtonStyle.
 */
package com.norvalia.repace.features.register

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import app.base.BaseActivity
import app.binding.NickNameBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats
import app.forgetpassword.FocusChangeListener
import app.register.NickNameClickListener
import app.register.NickNameFailureHandler
import app.register.NickNameTextWatcher
import app.register.NickNameUpdateHandler
import com.google.android.material.textfield.TextInputLayout
import com.norvalia.repace.R
import com.norvalia.repace.viewModel.UserUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import database.AppPreferences
import logging.Logger
import extensions.observe
import extensions.observeFailure
import androidx.viewbinding.ViewBindings

@AndroidEntryPoint
class NickNameActivity : BaseActivity<NickNameBinding>() {

    /**
     * viewModels() here yields a Lazy, not the model itself, so the model is created on the first
     * .value read in onCreate.
     */
    val viewModel = viewModels<UserUpdateViewModel>()

    var initialized = false;
    var email:String? = ""
    var password:String? = ""
    var isSocial = false

    /**
     * Looks up the four required child views in order (button, text field, header, input layout)
     * and advances id before each lookup, so a failure reports the view that was missing. For
     * example, if the header is absent, id is R.id.header when the throw runs. The inflated root
     * must be a LinearLayout, or the cast fails.
     */
    override fun createBinding(inflater: LayoutInflater): NickNameBinding {
        val view = inflater.inflate(R.layout.activity_nickname, null, false)
        // id of the first missing view, reported in the error below
        var id = R.id.btnNickname
        val button = ViewBindings.findChildViewById<Button>(view, R.id.btnNickname)
        if (button != null) {
            id = R.id.edtNickname
            val text = ViewBindings.findChildViewById<EditText>(view, R.id.edtNickname)
            if (text != null) {
                id = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val header = ToolbarBinding.bind(headerView)
                    id = R.id.tlNickname
                    val layout = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.tlNickname)
                    if (layout != null) {
                        return NickNameBinding(view as LinearLayout, button, text, header, layout)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.header.titleText.text = getText(R.string.title_nickname)
        binding.edtNickname.setOnFocusChangeListener(FocusChangeListener(this, 1));
        binding.edtNickname.addTextChangedListener(NickNameTextWatcher(this))
        // The same listener class gets 0 for the back button and 1 for the confirm button, so the
        // integer is what tells the two apart.
        binding.header.backButton.setOnClickListener(NickNameClickListener(this, 0))
        binding.btnNickname.setOnClickListener(NickNameClickListener(this, 1))

        // A missing extra sets email or password to null, replacing the empty-string defaults;
        // isSocial falls back to false.
        email = intent.getStringExtra("KEY_EMAIL")
        password = intent.getStringExtra("KEY_PASSWORD")
        isSocial = intent.getBooleanExtra("KEY_IS_SOCIAL", false)



        observe(viewModel.value.userUpdateResult, NickNameUpdateHandler(this))
        observeFailure(viewModel.value.failure, NickNameFailureHandler(this))
        // Only whether a token exists is logged; a non-empty value is masked as <hidden>.
        val tokenPref = AppPreferences.getToken()
        Logger.log("tokenPrefNickName: ${if (tokenPref.isNullOrEmpty()) "<empty>" else "<hidden>"}")

    }

    override fun onResume() {
        super.onResume()
        // Recomputes the button state from the current text on every resume, so it matches
        // isValidName even if no text-change event fired.
        binding.btnNickname.isEnabled = MeasureFormats.Formatter.isValidName(binding.edtNickname?.text.toString()?:"")

    }

    companion object {
        const val DEFAULT_STATE = 0
    }

    // hide the soft keyboard on any touch
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The touch is still forwarded afterwards, so views receive it; focus itself is not
        // cleared.
        currentFocus?.let { v ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A null argument leaves that property unchanged, but the enabled state always follows the
     * background argument. Only R.drawable.btn_enable enables the button, so
     * applyButtonStyle(color, null) disables it even if the button already shows the enabled
     * background.
     */
    fun applyButtonStyle(textColor: Int?, background: Int?) {
        background?.let {
            binding.btnNickname.setBackgroundResource(it)
        }

        textColor?.let {
            binding.btnNickname.setTextColor(ContextCompat.getColor(this, it))
        }

        binding.btnNickname.isEnabled = (background == R.drawable.btn_enable)
    }
}
