package com.norvalia.repace

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di.AppComponent
import app.di.InjectableApplication
import app.format.Either
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.ResBaseModel
import com.norvalia.repace.model.UserInfoModel
import database.AppPreferences
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Drives the app as a user would, from its start: the manifest's launcher activity, the screens it
 * starts, their texts. Tests start the server stand-in themselves (see AppStartTest).
 */
object AppDriver {
    val component: AppComponent
        get() = (RuntimeEnvironment.getApplication() as InjectableApplication).generatedComponent() as AppComponent

    /** Starts the launcher activity as the device's home screen would. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        val clazz = Class.forName(info.name).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(clazz, main.setClassName(app, info.name)).setup().get()
    }

    /** Runs the main looper (and lets background work run) until some screen starts another activity, and starts that one. */
    fun next(from: Activity? = null): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(300) {
            (from?.let { shadowOf(it).nextStartedActivity } ?: app.nextStartedActivity)?.let { intent ->
                val clazz = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                return Robolectric.buildActivity(clazz, intent).setup().get()
            }
            // Background work (view models on Dispatchers.IO) runs in real time: give it some.
            Thread.sleep(10)
            idle(100)
        }
        error("${from?.javaClass?.simpleName ?: "The app"} started no other screen")
    }

    /** Lets [millis] of main-looper time pass, running what falls due. */
    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The texts the shown views of [view] hold, in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** Prints what [activity] shows and saves it as target/[png]. */
    fun show(activity: Activity, png: String) {
        val root = activity.window.decorView
        println("${activity.javaClass.simpleName}: ${texts(root)}")
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target", png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Registers [email] on the server stand-in and signs in through the app's network layer, then
     * keeps the token and the user as the login screen does; returns the token.
     */
    fun registerAndSignIn(email: String, password: String = "secret123", nickname: String? = null): String {
        val network = component.networkModule
        runBlocking { network.authRequestUseCase(3).execute(RequestRegisterModel(email, password, "android", "")) }
        val login = runBlocking { network.authRequestUseCase(0).execute(RequestLoginModel(email, password, "android", "")) }
        val data = ((login as Either.Right<*>).b as ResBaseModel).data as LinkedTreeMap<*, *>
        val token = data["token"] as String
        AppPreferences.setToken(token)
        val gson = Gson()
        val user = gson.fromJson(gson.toJson(data["user"]), UserInfoModel::class.java)
        AppPreferences.setUserInfo(if (nickname != null) user.copy(nickname = nickname) else user)
        return token
    }
}
