package com.norvalia.repace

import app.di.NetworkModule
import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.show
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.Server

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
        AppDriver.registerAndSignIn("start@example.com")
        assertEquals("MainActivity", next(launch()).javaClass.simpleName)
    }
}
