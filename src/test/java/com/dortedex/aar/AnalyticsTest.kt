/*
 * Drives the app through its screens and reads back what DataAnalyticsManager wrote under the tag
 * "AAR", which analyticsLog narrows to the three analytics prefixes. The log is checked in order:
 * the Landing screen on start, then the connect, sign-in and site refresh events after the remote
 * login, then the opt-out event once the consent preference turns false. From that point the
 * captured list must stay the same through the disconnect and Discovery, because every
 * DataAnalyticsManager method returns early while disabled.
 */
package com.dortedex.aar

import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/** The screens, events and errors that DataAnalyticsManager wrote to the app's log, oldest first. */
fun analyticsLog(): List<String> = ShadowLog.getLogsForTag("AAR").map { it.msg }
        .filter { it.startsWith("Analytics screen") || it.startsWith("Analytics event") || it.startsWith("Analytics non-fatal") }

/** Screens reported on resume, events with their parameters and durations, only while consent is on. */
class AnalyticsTest : AppTest() {
    @Test
    fun screensAndEventsAreReportedOnlyWhileConsentIsOn() {
        start()
        assertEquals(listOf("Analytics screen: Landing (LandingFragment)"), analyticsLog())

        click(R.id.remote_login_button)
        awaitDestination(R.id.sitesFragment)
        // The refresh is logged by work that posts back to the main looper, so reaching Sites does
        // not yet mean it is in the log.
        Host.await("the sites' load event") { analyticsLog().any { it.startsWith("Analytics event: ax_site_refresh") } }
        val log = analyticsLog()
        // logEvent sorts the bundle's keys, so a single key reads as {type=remote}.
        assertEquals("Analytics event: ax_landing_connect [FEATURE] {type=remote}", log[1])
        assertTrue(log[2], Regex("""Analytics event: ax_myaxis_signin \[FEATURE] \{measurement_type=absolute, status=success, time=\d+}""").matches(log[2]))
        assertTrue(log.contains("Analytics screen: Sites (SitesFragment)"))
        val refresh = log.single { it.startsWith("Analytics event: ax_site_refresh") }
        assertTrue(refresh, Regex("""Analytics event: ax_site_refresh \[FEATURE] \{measurement_type=absolute, nbr_sites=\d+, status=success, time=\d+}""").matches(refresh))

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.settings_analytics_key), false).apply()
        Host.idle()
        val optedOut = analyticsLog()
        // The opt-out event must be the last entry; nothing after it may reach the log.
        assertEquals("Analytics event: ax_privacy_optout [INFO] {}", optedOut.last())
        background()
        click(R.id.disconnect_button)
        dialogButton(AlertDialog.BUTTON_POSITIVE)
        awaitDestination(R.id.landingFragment)
        click(R.id.local_login_button)
        awaitDestination(R.id.discoveryFragment)
        // Equality with the snapshot shows that backgrounding, the dialog and the new screens
        // logged nothing.
        assertEquals(optedOut, analyticsLog())
    }
}
