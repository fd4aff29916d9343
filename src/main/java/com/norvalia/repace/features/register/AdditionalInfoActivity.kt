package com.norvalia.repace.features.register

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import adapters.NumberWheelAdapter
import adapters.WheelPickerAdapter
import app.base.BaseActivity
import app.binding.SignUpFormBinding
import app.binding.ToolbarBinding
import app.dialog.GenderPickerDialog
import app.dialog.HeightPickerDialog
import app.dialog.MultiClickListener
import app.dialog.WheelPickerDialog
import app.format.MeasureFormats.Formatter
import app.register.HeightChangeHandler
import app.register.WeightChangeHandler
import app.viewmodel.callbacks.UserUpdateResultLambda
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputLayout
import com.norvalia.repace.R
import com.norvalia.repace.model.RequestUserUpdateModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel
import com.norvalia.repace.model.WheelPickerModel
import com.norvalia.repace.viewModel.UserUpdateViewModel
import database.AppPreferences
import extensions.observe
import extensions.observeFailure
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Sign-up step after the nickname: birthday, gender, height and weight, sent with the nickname as
 * one user update; then the tutorial. Extras: KEY_EMAIL, KEY_PASSWORD, KEY_NICK_NAME,
 * KEY_IS_SOCIAL.
 */
class AdditionalInfoActivity : BaseActivity<SignUpFormBinding>() {

    val viewModel = viewModels<UserUpdateViewModel>()

    var email: String? = null
    var password: String? = null
    var nickName: String? = null
    var isSocial = false

    /** Server format "yyyy-MM-dd HH:mm:ss", set by BirthdayDateListener. */
    var birthday: String? = null
    var gender: String? = null
    var genderIndex = 0
    /** Centimetres. */
    var height = 0.0
    /** In the unit system's unit (kg or lbs). */
    var weight = 0.0

    /** Picker choices: 100 to 250 cm and 20 to 200 kg. */
    val heightOptions: List<Double> = (100..250).map { it.toDouble() }
    val weightOptions: List<Double> = (20..200).map { it.toDouble() }

    private val selectDate = Ref.ObjectRef<Calendar>().apply {
        element = Calendar.getInstance().apply { set(1990, Calendar.JANUARY, 1) }
    }

    /**
     * SignUpFormBinding holds this screen's views under other names: submitButton = btnNext,
     * fieldsContainer = llFields, nameInput = birthday, emailInput = height, phoneInput = weight,
     * passwordInput = gender, emailLayout / passwordLayout = the height / weight layouts,
     * errorText = tvNotice.
     */
    override fun createBinding(inflater: LayoutInflater): SignUpFormBinding {
        val root = inflater.inflate(R.layout.activity_additional_info, null, false) as LinearLayout
        return SignUpFormBinding(
            root,
            root.findViewById<Button>(R.id.btnNext),
            root.findViewById<LinearLayout>(R.id.llFields),
            root.findViewById<EditText>(R.id.edtBirthday),
            root.findViewById<EditText>(R.id.edtHeight),
            root.findViewById<EditText>(R.id.edtWeight),
            root.findViewById<EditText>(R.id.edtGender),
            ToolbarBinding.bind(root.findViewById<View>(R.id.header)),
            root.findViewById<TextInputLayout>(R.id.tlHeight),
            root.findViewById<TextInputLayout>(R.id.tlWeight),
            root.findViewById<TextView>(R.id.tvNotice)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = intent.getStringExtra("KEY_EMAIL")
        password = intent.getStringExtra("KEY_PASSWORD")
        nickName = intent.getStringExtra("KEY_NICK_NAME")
        isSocial = intent.getBooleanExtra("KEY_IS_SOCIAL", false)

        binding.toolbarInclude.titleText.text = getText(R.string.title_additional_info)
        binding.toolbarInclude.backButton.setOnClickListener { finish() }

        // Birthday picker; BirthdayDateListener stores the server format and shows "MMM dd,yyyy".
        binding.nameInput.setOnClickListener(
            MultiClickListener(
                this,
                selectDate,
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US),
                SimpleDateFormat("MMM dd,yyyy", Locale.US),
                1
            )
        )
        binding.passwordInput.setOnClickListener { showGenderPicker() }
        binding.emailInput.setOnClickListener { showHeightPicker() }
        binding.phoneInput.setOnClickListener { showWeightPicker() }
        binding.submitButton.setOnClickListener { submit() }

        observe(viewModel.value.userRegisResult, ::renderUserRegis)
        observeFailure(viewModel.value.failure, ::onApiError)
        validateInputs()
    }

    fun showBirthday(text: String) {
        binding.nameInput.setText(text)
    }

    /** The next button is enabled once birthday, gender, height and weight are all set. */
    fun validateInputs() {
        val valid = birthday != null && gender != null && height > 0.0 && weight > 0.0
        binding.submitButton.isEnabled = valid
        binding.submitButton.setBackgroundResource(if (valid) R.drawable.btn_enable else R.drawable.btn_disable)
        binding.submitButton.setTextColor(
            ContextCompat.getColor(this, if (valid) R.color.colorTextPrimary else R.color.colorText)
        )
    }

    private fun showGenderPicker() {
        val picker = GenderPickerDialog(this)
        picker.onGenderSelected = { genderText, index ->
            gender = genderText
            genderIndex = index
            binding.passwordInput.setText(Formatter.genderLabel(this, genderText))
            validateInputs()
        }
        picker.showGender(genderIndex)
    }

    /** Centimetres on a wheel in metric; feet and inches otherwise, as on the profile screen. */
    private fun showHeightPicker() {
        if (AppPreferences.getUnitSystem() == "metric") {
            val adapter = WheelPickerAdapter(WheelPickerModel("cm", heightOptions))
            adapter.unitType = "UNIT_TYPE_HEIGHT"
            val picker = WheelPickerDialog(this)
            picker.setAdapter(adapter)
            picker.value = if (height == 0.0) 170.0 else height
            picker.show()
            picker.setOnConfirm { cm ->
                HeightChangeHandler(this).invoke(cm)
                // HeightChangeHandler writes feet and inches; metric shows centimetres instead.
                binding.emailInput.setText("$cm cm")
            }
        } else {
            // Whole feet covered by the options, e.g. 170 cm gives 5.
            val feet = heightOptions.map { (it * 0.032808).toInt() }.toSet().toList()
            val picker = HeightPickerDialog(this)
            picker.setAdapter(NumberWheelAdapter(0, feet))
            val h = Formatter.convertHeight(if (height == 0.0) 170.0 else height)
            // A fraction rounding to 12 inches carries into the next foot.
            if (Formatter.roundHeight(h - h.toInt()) == 12) {
                picker.integerPart = h.toInt() + 1
                picker.fractionPart = 0
            } else {
                picker.integerPart = h.toInt()
                picker.fractionPart = Formatter.roundHeight(h - h.toInt())
            }
            picker.show()
            picker.setOnChanged(HeightChangeHandler(this))
        }
    }

    private fun showWeightPicker() {
        val unit = if (AppPreferences.getUnitSystem() == "metric") "kg" else "lbs"
        val adapter = WheelPickerAdapter(WheelPickerModel(unit, weightOptions))
        adapter.unitType = "UNIT_TYPE_WEIGHT"
        val picker = WheelPickerDialog(this)
        picker.setAdapter(adapter)
        // 60 kg (132.3 lbs) until a weight is picked; the wheel works in kilograms.
        picker.value = Formatter.toKilograms(if (weight == 0.0) (if (unit == "kg") 60.0 else 132.3) else weight)
        picker.setOnConfirm(WeightChangeHandler(this, unit))
        picker.show()
    }

    /** Sends nickname, gender, birthday, height (cm) and weight (kg) as one user update. */
    private fun submit() {
        showProgress(false)
        val request = RequestUserUpdateModel(
            nickname = nickName,
            gender = gender,
            birthday = birthday,
            height = height,
            weight = Formatter.toKilograms(weight)
        )
        viewModel.value.run { putUpdateUser(request, viewModelScope, UserUpdateResultLambda(this)) }
    }

    /** Success keeps the reply's user, as the login screen does, and ends sign-up with the tutorial as the only screen left. */
    private fun renderUserRegis(model: ResBaseModel?) {
        hideProgress()
        if (model?.success == true) {
            Formatter.parseResponse(model, ResLoginModel::class.java)?.user?.let { AppPreferences.setUserInfo(it) }
            val intent = Intent(this, TutorialActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        } else {
            showToast(model?.msg ?: getString(R.string.failure_exception))
        }
    }

    companion object {
        @JvmStatic
        fun bindingOf(activity: AdditionalInfoActivity): SignUpFormBinding = activity.binding

        /** Top padding of a filled field's layout: 5 dp. */
        @JvmStatic
        fun topPaddingOf(activity: AdditionalInfoActivity): Int =
            (5 * activity.resources.displayMetrics.density).toInt()
    }
}
