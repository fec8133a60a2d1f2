/*
 * Checks where the app opens. With nothing saved it opens on Landing, showing both buttons. With a
 * saved edge, relay or center configuration it goes straight to that system's screen. closeApp()
 * between stages makes each start() read the configuration saved just before it.
 */
package com.dortedex.aar

import com.dortedex.aar.configuration.CenterConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The app opens on Landing, or goes straight into the saved system's flow. */
class StartTest : AppTest() {
    @Test
    fun opensOnLandingOrTheSavedSystemsFlow() {
        start()
        assertEquals(R.id.landingFragment, nav.currentDestination?.id)
        assertTrue(texts().containsAll(listOf(activity.getString(R.string.landing_local_button),
                activity.getString(R.string.landing_remote_button))))
        closeApp()

        Systems.save(Systems.edge())
        start(wifi = true)
        awaitDestination(R.id.zonesFragment)
        // The edge flow opens Zones with the edge selector beneath it on the back stack.
        assertEquals(R.id.selectorFragmentEdge, nav.previousBackStackEntry?.destination?.id)
        closeApp()

        Systems.save(Systems.relay())
        start(wifi = true)
        assertEquals(R.id.volumeControlFragment, nav.currentDestination?.id)
        closeApp()

        Systems.save(CenterConfiguration())
        start()
        assertEquals(R.id.sitesFragment, nav.currentDestination?.id)
    }
}
