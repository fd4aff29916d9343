package preference

import android.view.LayoutInflater
import app.base.BaseActivity
import databinding.ActivityPreferenceBinding

/**
 * The preference screen's base: the screen inflates its binding in inflateBinding, its popups
 * read it through requireBinding(); it closes without animation through BaseActivity's finishWithoutAnimation.
 */
abstract class BasePreferenceActivity : BaseActivity<ActivityPreferenceBinding>() {

    abstract fun inflateBinding(inflater: LayoutInflater): ActivityPreferenceBinding

    override fun createBinding(inflater: LayoutInflater): ActivityPreferenceBinding = inflateBinding(inflater)

    fun requireBinding(): ActivityPreferenceBinding = binding
}
