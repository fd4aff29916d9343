package app.register

import android.view.View
import com.norvalia.repace.features.register.RegisterActivity
import kotlin.jvm.functions.Function0

class FacebookLoginAction(
    private val view: View,
    private val activity: RegisterActivity
) : Function0<Unit> {
    override fun invoke() {
        view.isSelected = false
        // Each tap replaces the activity's callback manager, and the callback below is registered
        // on this new one.
        activity.callbackManager = z4.d_2()
        val loginManagerCompanion = j5.w_2.f
        loginManagerCompanion.a().b(activity, listOf("email", "public_profile"))
        loginManagerCompanion.a().e(activity.callbackManager, FacebookLoginCallback(activity))
    }
}
