package preference

import android.view.LayoutInflater
import app.base.BaseActivity
import databinding.ActivityPreferenceBinding

/**
 * The preference screen's base: the screen inflates its binding in inflateBinding, its popups
 * read it through requireBinding(), and it can close without animation.
 */
abstract class BasePreferenceActivity : BaseActivity<ActivityPreferenceBinding>() {

    abstract fun inflateBinding(inflater: LayoutInflater): ActivityPreferenceBinding

    override fun createBinding(inflater: LayoutInflater): ActivityPreferenceBinding = inflateBinding(inflater)

    fun requireBinding(): ActivityPreferenceBinding = binding

    /** Closes the screen with no transition (the header's back button, a language restart). */
    fun finishWithoutAnimation() {
        if (isActive()) {
            finish()
            overridePendingTransition(0, 0)
        }
    }
}
