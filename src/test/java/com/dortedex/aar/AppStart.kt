package com.dortedex.aar

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (see README): the app started as Android would start it, with Robolectric as its host.
 * Prints the texts of the first screen and writes its screenshot to target/screens/start.png.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        Host.boot()
        Host.wifi(true)
        val screen = Host.launch().get().window.decorView
        println("First screen:")
        Host.texts(screen).forEach { println("  $it") }
        println("Screenshot: ${Host.screenshot(screen, "start").absolutePath}")
    }
}
