/*
 * Calls AnalyticsScreen and ConnectionQualityManager directly, since no screen of the app calls
 * them. The first test compares the analytics log before and after six calls; the expected lines
 * show that logEntered names the screen after the fragment's class, logScreenName after the given
 * name and logExit with a null name, and that the calls without an activity add nothing. The
 * second test registers a listener, feeds bandwidth samples to ConnectionClassManager and checks
 * that the listener hears the change, and hears nothing more once it unregisters and sampling has
 * stopped.
 */
package com.dortedex.aar

import com.dortedex.lib.analytics.AnalyticsScreen
import com.dortedex.lib.analytics.ConnectionQualityManager
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The lib's calls that the app does not make yet work when a client makes them. */
class LibTest : AppTest() {
    @Test
    fun analyticsScreenReportsTheScreenOfAnActivity() {
        start()
        val landing = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
                .childFragmentManager.primaryNavigationFragment!!
        val before = analyticsLog()

        AnalyticsScreen.logEntered(activity, landing)
        AnalyticsScreen.logScreenName(activity, "Help")
        AnalyticsScreen.logExit(activity)
        // These three calls pass no activity; the expected log holds only the three entries from
        // the calls above.
        AnalyticsScreen.logEntered(null, landing)
        AnalyticsScreen.logScreenName(null, "Help")
        AnalyticsScreen.logExit(null)

        assertEquals(before + listOf("Analytics screen: LandingFragment (LandingFragment)",
                "Analytics screen: Help (MainActivity)", "Analytics screen: null (MainActivity)"), analyticsLog())
    }

    @Test
    fun connectionQualityChangesReachTheRegisteredListenerUntilItUnregisters() {
        // reset clears samples left by earlier tests, since getInstance returns one shared
        // manager.
        val bandwidth = ConnectionClassManager.getInstance().apply { reset() }
        val heard = mutableListOf<ConnectionQuality>()
        ConnectionQualityManager.registerForConnectionQualityChange(object : ConnectionQualityManager.ConnectionQualityListener {
            override fun connectionChanged(newQuality: ConnectionQuality) {
                heard += newQuality
            }
        })
        assertTrue(DeviceBandwidthSampler.getInstance().isSampling)

        // 10,000 bytes per 1000 ms is 10,000 × 8 = 80,000 bits per second.
        repeat(20) { bandwidth.addBandwidth(10_000, 1000) } // 80 kbit/s
        // Twenty samples give a single POOR: the listener hears only a change.
        assertEquals(listOf(ConnectionQuality.POOR), heard)
        assertEquals(ConnectionQuality.POOR, ConnectionQualityManager.connectionQuality)

        ConnectionQualityManager.unregisterForConnectionQualityChange()
        assertFalse(DeviceBandwidthSampler.getInstance().isSampling)
        // 2,000,000 bytes per 1000 ms is 16,000,000 bits per second; the manager still moves to
        // EXCELLENT, but the unregistered listener hears nothing.
        repeat(200) { bandwidth.addBandwidth(2_000_000, 1000) } // 16 Mbit/s
        assertEquals(ConnectionQuality.EXCELLENT, bandwidth.currentBandwidthQuality)
        assertEquals(listOf(ConnectionQuality.POOR), heard)
    }
}
