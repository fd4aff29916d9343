/*
 * Gathers the profile fields from the activity into a RequestUserUpdateModel, passes it to the
 * view model's updateUser and logs the request; the birthday is reformatted when it parses and is
 * sent as stored otherwise.
 */
package app.profilesetting

import app.format.MeasureFormats
import logging.Logger
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity
import com.norvalia.repace.model.RequestUserUpdateModel
import java.text.SimpleDateFormat

class SubmitProfileUpdateAction(
    private val activity: ProfileSettingActivity
) : () -> Unit {
    override fun invoke() {
        val requestUserModel = RequestUserUpdateModel()
        var convertDate: String?
        try {
            // A birthday in the form MMM dd,yyyy is rewritten as yyyy-MM-dd HH:mm:ss with a zero
            // time; a null birthday yields null.
            convertDate =
                if (activity.birthday != null) SimpleDateFormat(
                    "MMM dd,yyyy"
                ).let {
                    SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss"
                    ).format(
                        it.parse(activity.birthday!!)
                    )
                } else {
                    null
                }
        } catch (e: Exception) {
            Logger.error(e.toString())
            // On a parse failure convertDate is set to "", which the check below takes as the
            // signal to send the unformatted birthday.
            convertDate = ""
        }

        requestUserModel.gender = activity.gender
        if (convertDate != "") {
            requestUserModel.birthday = convertDate
        } else {
            requestUserModel.birthday = activity.birthday
        }
        requestUserModel.height = activity.height
        // Weight goes through toKilograms before sending, while height is sent as held.
        requestUserModel.weight = MeasureFormats.Formatter.toKilograms(activity.weight)
        requestUserModel.avatar = activity.avatar
        requestUserModel.nickname = activity.binding.addressEdit.text.toString()

        activity.viewModel.value.updateUser(requestUserModel)
        Logger.debug("request $requestUserModel")
    }
}
