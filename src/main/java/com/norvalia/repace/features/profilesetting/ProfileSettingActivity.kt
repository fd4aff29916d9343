/*
 * Loads the stored user into the form, then keeps every edited value in public fields that the
 * separate action classes read and write. Pickers, the nickname text watcher and the avatar upload
 * fill those fields, and save hands them to SubmitProfileUpdateAction. Results come back through
 * the observed view model streams: a saved profile is written to AppPreferences, a deleted account
 * takes the same path as the log-out link, and API failures go to onApiError. A picked avatar is
 * copied into the cache directory and uploaded; UploadCallback sets uploadedUrl, so avatar prefers
 * it over the stored one.
 */
package com.norvalia.repace.features.profilesetting

import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ProfileFormBinding
import app.binding.ToolbarBinding
import app.format.MeasureFormats
import app.profilesetting.CheckStoragePermissionAction
import app.profilesetting.CloseActivityAction
import app.profilesetting.DeleteAccountDialogAction
import app.profilesetting.OpenChangePasswordAction
import app.profilesetting.ProfileSettingBaseActivity
import app.profilesetting.ProfileTextWatcher
import app.profilesetting.RefreshHomeDataAction
import app.profilesetting.ShowGenderPickerAction
import app.profilesetting.ShowHeightPickerAction
import app.profilesetting.ShowProgressAction
import app.profilesetting.ShowWeightPickerAction
import app.profilesetting.SubmitProfileUpdateAction
import app.profilesetting.UploadCallback
import app.transfer.FileUploader
import com.norvalia.repace.R
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel
import com.norvalia.repace.model.UserInfoModel
import com.norvalia.repace.viewModel.HomeViewModel
import com.norvalia.repace.viewModel.UserUpdateViewModel
import database.AppPreferences
import de.hdodenhof.circleimageview.CircleImageView
import extensions.observe
import extensions.observeEvent
import extensions.observeFailure
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Profile editing: avatar, nickname, gender, birthday, height and weight, saved as one user
 * update; also opens the password change and handles logout and account deletion.
 */
class ProfileSettingActivity : ProfileSettingBaseActivity<ProfileFormBinding>() {

    /**
     * viewModels() returns a lazy delegate rather than the view model, so every use goes through
     * .value, and the first access creates it scoped to this activity.
     */
    val viewModel = viewModels<UserUpdateViewModel>()
    /** Its logout sets loading, which leads to the welcome screen. */
    val homeViewModel = viewModels<HomeViewModel>()

    var userInfo: UserInfoModel? = null
    /**
     * Raw gender value as stored for the user, not the localized label shown on the button; null
     * until the user has one or picks one.
     */
    var gender: String? = null
    /**
     * showUserInfo does not derive this from the stored gender, so it stays 0 until something else
     * sets it.
     */
    var genderIndex = 0
    /** "MMM dd,yyyy"; SubmitProfileUpdateAction converts it for the server. */
    var birthday: String? = null
    /** Centimetres. */
    var height = 0.0
    /** In the unit system's unit (kg or lbs). */
    var weight = 0.0
    /** Set by UploadCallback once a new avatar is in the bucket. */
    var uploadedUrl: String? = null
    /**
     * A freshly uploaded image wins over the stored avatar; with neither, this is null.
     */
    val avatar: String?
        get() = uploadedUrl ?: userInfo?.avatar

    /** Picker choices: 100 to 250 cm and 20 to 200 kg. */
    val heightOptions: List<Double> = (100..250).map { it.toDouble() }
    /**
     * Only whole numbers are offered, e.g. 100.0, 101.0 … 250.0, which gives 151 height choices
     * and 181 weight choices.
     */
    val weightOptions: List<Double> = (20..200).map { it.toDouble() }

    /**
     * ProfileFormBinding holds this screen's views under other names: saveButton = btnSave,
     * nameLabel = change password, emailLabel = delete account, firstNameEdit = birthday,
     * lastNameEdit = email, cancelButton = gender, phoneEdit = height, addressEdit = nickname,
     * cityEdit = weight, errorText = log out.
     */
    override fun createBinding(inflater: LayoutInflater): ProfileFormBinding {
        // Inflated without a parent; the layout's root must be a LinearLayout, or the cast throws.
        val root = inflater.inflate(R.layout.activity_profile_setting, null, false) as LinearLayout
        // The argument order must match ProfileFormBinding's constructor; the view-name mapping
        // above follows from this order.
        return ProfileFormBinding(
            root,
            root.findViewById<Button>(R.id.btnSave),
            root.findViewById<TextView>(R.id.tvChangePassword),
            root.findViewById<CircleImageView>(R.id.civAvatar),
            root.findViewById<ConstraintLayout>(R.id.clAvatar),
            root.findViewById<TextView>(R.id.tvDeleteAccount),
            root.findViewById<EditText>(R.id.edtBirthday),
            root.findViewById<EditText>(R.id.edtEmail),
            root.findViewById<Button>(R.id.btnGender),
            root.findViewById<EditText>(R.id.edtHeight),
            root.findViewById<EditText>(R.id.edtNickname),
            root.findViewById<EditText>(R.id.edtWeight),
            ToolbarBinding.bind(root.findViewById<View>(R.id.header)),
            root.findViewById<TextView>(R.id.tvLogout)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.headerInclude.titleText.text = getText(R.string.title_profile_setting)
        binding.headerInclude.backButton.setOnClickListener { finish() }
        // The form is filled before the text watcher is attached below, so setting the nickname
        // here does not trigger ProfileTextWatcher.
        showUserInfo(AppPreferences.getUserInfo())

        binding.addressEdit.addTextChangedListener(ProfileTextWatcher(this))
        // A permission grant arrives in onRequestPermissionsResult, which runs this same action
        // again.
        binding.avatarContainer.setOnClickListener { CheckStoragePermissionAction(this)() }
        binding.cancelButton.setOnClickListener { ShowGenderPickerAction(this)() }
        binding.firstNameEdit.setOnClickListener { showBirthdayPicker() }
        binding.phoneEdit.setOnClickListener { ShowHeightPickerAction(this)() }
        binding.cityEdit.setOnClickListener { ShowWeightPickerAction(this)() }
        binding.nameLabel.setOnClickListener { OpenChangePasswordAction(this)() }
        binding.emailLabel.setOnClickListener { DeleteAccountDialogAction(this)() }
        // Log-out only shows progress and refreshes; the screen leaves when homeViewModel.loading
        // fires and navigateToWelcome runs.
        binding.errorText.setOnClickListener {
            ShowProgressAction(this)()
            RefreshHomeDataAction(this)()
        }
        binding.saveButton.setOnClickListener {
            // Progress shows before submitting, and renderUpdate hides it when the result arrives.
            showProgress(false)
            SubmitProfileUpdateAction(this)()
        }

        // Each observer is registered once, in onCreate, and its handler runs whenever a result is
        // posted.
        observe(viewModel.value.userUpdateResult, ::renderUpdate)
        observe(viewModel.value.deleteAccountResult, ::renderDeleteAccount)
        observeFailure(viewModel.value.failure, ::onApiError)
        observeEvent(homeViewModel.value.loading) { navigateToWelcome(it) }
    }

    /** Fills the form from the stored user; weight is shown in the unit system's unit. */
    private fun showUserInfo(user: UserInfoModel) {
        userInfo = user
        binding.lastNameEdit.setText(user.email)
        binding.addressEdit.setText(user.nickname)
        gender = user.gender
        // With a null stored gender, the button keeps its layout text.
        user.gender?.let { binding.cancelButton.text = MeasureFormats.Formatter.genderLabel(this, it) }
        // A birthday in neither server pattern becomes null and leaves the field blank; e.g.
        // "1990-01-05 12:00:00" shows as "Jan 05,1990".
        birthday = user.birthday?.let { toDisplayDate(it) }
        binding.firstNameEdit.setText(birthday)
        height = user.height ?: 0.0
        // A missing height (0.0) leaves the field empty; in metric, 170.0 shows as "170.0 cm".
        if (height != 0.0) {
            if (AppPreferences.getUnitSystem() == "metric") {
                binding.phoneEdit.setText("$height cm")
            } else {
                MeasureFormats.Formatter.setHeightText(binding.phoneEdit, height)
            }
        }
        weight = MeasureFormats.Formatter.toPounds(user.weight ?: 0.0)
        // Unlike height, weight is always written, even when the stored weight is missing.
        val unit = if (AppPreferences.getUnitSystem() == "metric") "kg" else "lbs"
        binding.cityEdit.setText("$weight $unit")
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a bare date) from the server as "MMM dd,yyyy". */
    private fun toDisplayDate(serverDate: String): String? {
        // Locale.US keeps month names in English, e.g. "Jan", whatever the device locale.
        val display = SimpleDateFormat("MMM dd,yyyy", Locale.US)
        // The full timestamp pattern is tried first; a bare date such as "1990-01-05" fails it and
        // is parsed by the second pattern.
        for (pattern in listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return display.format(SimpleDateFormat(pattern, Locale.US).parse(serverDate)!!)
            } catch (e: Exception) {
                // try the next pattern
            }
        }
        return null
    }

    private fun showBirthdayPicker() {
        val display = SimpleDateFormat("MMM dd,yyyy", Locale.US)
        val calendar = Calendar.getInstance()
        // The dialog opens on the current birthday; if there is none, or it does not parse, it
        // opens on today.
        birthday?.let { runCatching { display.parse(it) }.getOrNull()?.let(calendar::setTime) }
        // The dialog's month is zero-based like Calendar.MONTH, so the values pass through
        // unchanged.
        DatePickerDialog(this, { _, year, month, day ->
            calendar.set(year, month, day)
            birthday = display.format(calendar.time)
            binding.firstNameEdit.setText(birthday)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** A saved profile is stored locally, then the screen closes after the dialog. */
    private fun renderUpdate(model: ResBaseModel?) {
        hideProgress()
        // A null model counts as failure and shows either the server's message or the generic one.
        if (model?.success == true) {
            // The reply is parsed as a login response; if no user comes out of it, nothing is
            // stored, but the success dialog still shows.
            MeasureFormats.Formatter.parseResponse(model, ResLoginModel::class.java)?.user?.let { AppPreferences.setUserInfo(it) }
            showMessageDialog(contentText = getString(R.string.msg_profile_saved), onOkAction = CloseActivityAction(this))
        } else {
            showToast(model?.msg ?: getString(R.string.failure_exception))
        }
    }

    /** A deleted account is logged out like the log-out link. */
    private fun renderDeleteAccount(deleted: Boolean) {
        if (deleted) {
            RefreshHomeDataAction(this)()
        } else {
            showToast(getString(R.string.failure_exception))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request 1 is CheckStoragePermissionAction's; granted, it opens the picker.
        if (requestCode == 1 && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            CheckStoragePermissionAction(this)()
        }
    }

    /** A picked image is shown at once and uploaded under a new file name. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without a data URI, or with a result other than RESULT_OK, the avatar is left untouched.
        val uri = data?.data ?: return
        if (resultCode != RESULT_OK) return
        binding.avatarImage.setImageURI(uri)
        // The name is timestamped, e.g. avatar_123456.jpg, and the same name goes to both the
        // uploader and its callback.
        val fileName = "avatar_${System.currentTimeMillis()}.jpg"
        val file = File(cacheDir, fileName)
        // The image is copied into the cache directory because the uploader takes a file path; if
        // the resolver gives no stream, the preview stays but nothing is uploaded.
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        val path = file.path
        showProgress(false)
        val uploader = FileUploader(fileName)
        uploader.callback = UploadCallback(this, fileName)
        uploader.upload(this, path)
    }

    companion object {
        /** Enabled look with the enable background, disabled otherwise; used by ProfileTextWatcher. */
        @JvmStatic
        fun applyButtonStyle(activity: ProfileSettingActivity, textColor: Int, background: Int) {
            // Only btn_enable enables the button; any other background disables it.
            val button = activity.binding.saveButton
            button.setBackgroundResource(background)
            button.setTextColor(ContextCompat.getColor(activity, textColor))
            button.isEnabled = background == R.drawable.btn_enable
        }
    }
}
