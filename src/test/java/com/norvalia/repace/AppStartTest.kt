package com.norvalia.repace

import com.norvalia.repace.AppDriver.launch
import com.norvalia.repace.AppDriver.next
import com.norvalia.repace.AppDriver.show
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: the manifest's MAIN/LAUNCHER activity under RepaceApplication, against the server
 * stand-in. `mvn -B -ntp test -Dtest=AppStartTest` prints what the first screens show and saves
 * target/start-screen.png (the launcher) and target/start-next.png (the screen it leads to).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : ServerTestBase() {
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
