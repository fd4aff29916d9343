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
import app.di.NetworkModule
import app.format.Either
import com.google.gson.internal.LinkedTreeMap
import com.norvalia.repace.model.RequestLoginModel
import com.norvalia.repace.model.RequestRegisterModel
import com.norvalia.repace.model.ResBaseModel
import kotlinx.coroutines.runBlocking
import database.AppPreferences
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.Server
import java.io.File
import java.time.Duration

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity under RepaceApplication, against the server
 * stand-in. `mvn -B -ntp test -Dtest=AppStartTest` prints what the first screens show and saves
 * target/start-screen.png (the launcher) and target/start-next.png (the screen it leads to).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    companion object {
        private lateinit var server: Server

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Server.start(0)
            System.setProperty(NetworkModule.SERVER_URL_PROPERTY, server.url())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            System.clearProperty(NetworkModule.SERVER_URL_PROPERTY)
        }

        /** Starts the launcher activity as the device's home screen would. */
        fun launch(): Activity {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val info = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
            val clazz = Class.forName(info.name).asSubclass(Activity::class.java)
            return Robolectric.buildActivity(clazz, main.setClassName(app, info.name)).setup().get()
        }

        /** Runs the main looper until the screen starts another activity, and starts that one. */
        fun next(from: Activity): Activity {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            repeat(100) {
                app.nextStartedActivity?.let { intent ->
                    val clazz = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                    return Robolectric.buildActivity(clazz, intent).setup().get()
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            error("${from.javaClass.simpleName} started no other screen")
        }

        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }

        fun show(activity: Activity, png: String) {
            val root = activity.window.decorView
            println("${activity.javaClass.simpleName}: ${texts(root)}")
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target", png).outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }

    @Test
    fun withoutATokenTheLauncherLeadsToWelcome() {
        val splash = launch()
        show(splash, "start-screen.png")
        val welcome = next(splash)
        show(welcome, "start-next.png")
        assertEquals("WelcomeActivity", welcome.javaClass.simpleName)
    }

    @Test
    fun withAStoredTokenTheLauncherLeadsToMain() {
        val network = ((RuntimeEnvironment.getApplication() as InjectableApplication).generatedComponent() as AppComponent).networkModule
        runBlocking { network.authRequestUseCase(3).execute(RequestRegisterModel("start@example.com", "secret123", "android", "")) }
        val login = runBlocking { network.authRequestUseCase(0).execute(RequestLoginModel("start@example.com", "secret123", "android", "")) }
        val data = ((login as Either.Right<*>).b as ResBaseModel).data as LinkedTreeMap<*, *>
        AppPreferences.setToken(data["token"] as String)
        assertEquals("MainActivity", next(launch()).javaClass.simpleName)
    }
}
