package preference

import base.BaseBindingActivity

/** The preference screen's base: a hand-bound screen that its popups can close without animation. */
abstract class BasePreferenceActivity : BaseBindingActivity() {

    /** Closes the screen with no transition (the header's back button, a language restart). */
    fun finishWithoutAnimation() {
        if (isActive()) {
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
