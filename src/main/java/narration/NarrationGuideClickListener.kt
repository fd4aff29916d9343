package narration

import android.view.View
import com.norvalia.repace.features.narrationguide.NarrationGuideActivity

/**
 * Kind 0: the header's back button closes the screen. Any other kind: the switch saves the
 * member setting with the guide turned the other way (1 on, 0 off); the answer reaches
 * renderUpdateMemberSetting, which starts the sync.
 */
class NarrationGuideClickListener(
    private val activity: NarrationGuideActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            else -> {
                activity.showProgress(false)
                val setting = activity.memberSetting
                activity.viewModel.updateSetting(setting.copy(guide = if (setting.guide == 1) 0 else 1))
            }
        }
    }
}
