/*
 * Receives a gender pick as a string and an index, stores them on the activity and shows the label
 * from MeasureFormats.Formatter.genderLabel in cancelButton.
 */
package app.profilesetting

import app.format.MeasureFormats
import com.norvalia.repace.features.profilesetting.ProfileSettingActivity

class GenderSelectedCallback(
    private val activity: ProfileSettingActivity
) : (String, Int) -> Unit {
    override fun invoke(genderInString: String, genderInt: Int) {
        // The raw string is kept in activity.gender; only the displayed text uses the label.
        activity.gender = genderInString
        var genderStr = genderInString
        genderStr = MeasureFormats.Formatter.genderLabel(activity, genderStr)
        activity.binding.cancelButton.setText(genderStr)
        activity.genderIndex = genderInt
    }
}
