/*
 * Handles taps on the preference screen, with the constructor id choosing the action: 0 closes the
 * screen, 1 opens the language picker, 2 the unit picker, and any other value the profile
 * disclosure picker. Each picker branch follows the same steps. It dismisses the current popup and
 * builds fixed options. It looks up the option matching the current memberSetting value and
 * creates a popup preselected with that code. It stores the popup on the activity, shows it below
 * its row, and marks that spinner index as open. Choosing an option writes its code into
 * memberSetting and calls updateLanguage.
 */
package preference

import android.view.View
import com.norvalia.repace.R
import com.norvalia.repace.features.preference.PreferenceActivity
import databinding.ActivityPreferenceBinding as TripOptionsBinding
import spinner.SpinnerItem

class PreferenceClickListener(
    private val activity: PreferenceActivity,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any id other than 0, 1 or 2 falls through to the disclosure picker.
        when (id) {
            0 -> activity.finishWithoutAnimation()
            1 -> {
                // Runs before activity.popupWindow is replaced by the new popup below.
                activity.dismissPopup()
                val entries = arrayListOf(
                    SpinnerItem("en", 0, activity.getString(R.string.language_en)),
                    SpinnerItem("ko", 0, activity.getString(R.string.language_ko))
                )
                // The current code is matched against the entries; a null result is passed on as a
                // null selected code.
                val selectedItem =
                    PreferenceActivity.findLanguageItem(activity.memberSetting.language, entries)
                val popupWindow =
                    activity.createSpinnerPopup(selectedItem?.code, entries) { _, item ->
                        activity.memberSetting.language = item.code
                        // Only the language picker passes the chosen code; the unit and disclosure
                        // pickers pass null.
                        activity.updateLanguage(item.code)
                    }
                activity.popupWindow = popupWindow
                // The cast holds only while requireBinding returns the preference screen binding;
                // any other binding throws ClassCastException.
                val binding = activity.requireBinding() as TripOptionsBinding
                val marginInPx =
                    activity.resources.getDimensionPixelOffset(R.dimen.margin_8)
                // Anchors the popup under the language row, with a left offset of 0 and a downward
                // offset of the margin_8 dimension in pixels.
                popupWindow.showAsDropDown(binding.llLanguageSetting, 0, marginInPx)
                // Index 0 is the language spinner; the unit and disclosure branches use 1 and 2,
                // the same indexes the dismiss listener resets.
                activity.updateSpinnerState(0, true)
            }
            2 -> {
                activity.dismissPopup()
                val entries = arrayListOf(
                    SpinnerItem("metric", 1, activity.getString(R.string.unit_metric)),
                    SpinnerItem("imperial", 1, activity.getString(R.string.unit_imperial))
                )
                // The unit codes metric and imperial go through the same lookup as the language
                // codes.
                val selectedItem =
                    PreferenceActivity.findLanguageItem(activity.memberSetting.unit, entries)
                val popupWindow =
                    activity.createSpinnerPopup(selectedItem?.code, entries) { _, item ->
                        activity.memberSetting.unit = item.code
                        activity.updateLanguage(null)
                    }
                activity.popupWindow = popupWindow
                val binding = activity.requireBinding() as TripOptionsBinding
                val marginInPx =
                    activity.resources.getDimensionPixelOffset(R.dimen.margin_8)
                popupWindow.showAsDropDown(binding.llUnit, 0, marginInPx)
                activity.updateSpinnerState(1, true)
            }
            else -> {
                activity.dismissPopup()
                // Three options, each tagged with spinner index 2, with codes all, ko and none.
                val entries =
                    arrayListOf(
                        SpinnerItem(
                            "all",
                            2,
                            activity.getString(R.string.profile_disclosure_all)
                        ),
                        SpinnerItem(
                            "ko",
                            2,
                            activity.getString(R.string.profile_disclosure_friends)
                        ),
                        SpinnerItem(
                            "none",
                            2,
                            activity.getString(R.string.profile_disclosure_none)
                        )
                    )
                val selectedItem =
                    PreferenceActivity.findLanguageItem(activity.memberSetting.profileDisclosure, entries)
                val popupWindow =
                    activity.createSpinnerPopup(selectedItem?.code, entries) { _, item ->
                        activity.memberSetting.profileDisclosure = item.code
                        activity.updateLanguage(null)
                    }
                activity.popupWindow = popupWindow
                val binding = activity.requireBinding() as TripOptionsBinding
                val marginInPx =
                    activity.resources.getDimensionPixelOffset(R.dimen.margin_8)
                popupWindow.showAsDropDown(binding.llProfile, 0, marginInPx)
                // Marks the disclosure spinner as open after the popup is shown.
                activity.updateSpinnerState(2, true)
            }
        }
    }
}
