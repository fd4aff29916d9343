/*
 * Reacts to the response of a nickname update on the nickname screen. It first hides the progress
 * indicator. A successful response styles the field and button as available, shows a toast, sets
 * the activity's initialized flag and relabels the button as next. Anything else, including a null
 * response, styles them as errors and shows the exists toast.
 */
package app.register

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import logging.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvalia.repace.R
import com.norvalia.repace.features.register.NickNameActivity
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.ResLoginModel

class NickNameUpdateHandler(private val receiver: NickNameActivity) : Function1<ResBaseModel?, Unit> {
    override fun invoke(resBaseModel: ResBaseModel?) {
        with(receiver) {
            Logger.log("resBaseModel: ${resBaseModel?.let { toJson(it) }}")
            hideProgress()
            // A null response, or a success flag that is false or null, takes the error branch.
            if (resBaseModel?.success == true) {
                val gson = Gson()
                // The data payload is turned back into JSON and read as a ResLoginModel. Null data
                // gives a null string, and fromJson returns null for it.
                val resLoginModel = gson.fromJson(resBaseModel.data?.let { toJson(it) }, ResLoginModel::class.java)
                binding.edtNickname.text.toString()
                applyButtonStyle(R.color.colorTextPrimary, R.drawable.btn_enable)
                binding.run {
                    tlNickname.setBackgroundResource(R.drawable.edit_text_bg)
                    showToast(getString(R.string.available_nickname))

                    tlNickname.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(receiver, R.color.colorText)))
                }
                // NickNameClickListener reads this flag to move on to the next screen instead of
                // sending the nickname again.
                initialized = true
                binding.btnNickname.setText(R.string.btn_next)
            } else {
                applyButtonStyle(R.color.colorText, R.drawable.btn_disable)
                binding.run {
                    tlNickname.setBackgroundResource(R.drawable.edit_text_bg_error)
                    tlNickname.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(receiver, R.color.colorEdtError)))
                }
                showToast(getString(R.string.exists_nickname))
            }
        }
    }

    // Falls back to a serializer that accepts NaN and infinite values
    private fun toJson(data: Any): String =
        try {
            Gson().toJson(data)
        } catch (e: Exception) {
            GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(data)
        }
}
