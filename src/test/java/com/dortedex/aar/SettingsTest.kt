/*
 * Checks the settings screen opened from the menu: the analytics consent switch and the privacy
 * policy row, observed through the analytics log. Rows are found by a depth-first search for a
 * shown, clickable view whose texts include the title, so the tap reaches the row and not only its
 * label. Consent is switched off, the screen is left and reopened, and consent is switched back
 * on. While opted out, a privacy click logs nothing; after opting in it is logged again.
 */
package com.dortedex.aar

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Settings from the menu, the analytics consent switch and the privacy policy entry. */
class SettingsTest : AppTest() {
    private val consent get() = activity.getString(R.string.settings_analytics_title)
    private val privacy get() = activity.getString(R.string.settings_privacy_policy_title)

    @Test
    fun consentSwitchLogsOptOutBeforeAndOptInAfterAndPrivacyClicksAreLogged() {
        start()
        click(R.id.settings_menu_item)
        awaitDestination(R.id.settingsFragment)
        assertTrue(texts().containsAll(listOf(consent, privacy)))
        assertTrue(switch().isChecked)
        // Opening the screen logs a screen view before any event.
        assertEquals("Analytics screen: Settings (SettingsFragment)", analyticsLog().last())

        clickRow(privacy)
        assertEquals("Analytics event: ax_privacy_privacypolicy [FEATURE] {}", analyticsLog().last())

        clickRow(consent)
        assertFalse(switch().isChecked)
        val optedOut = analyticsLog()
        assertEquals("Analytics event: ax_privacy_optout [INFO] {}", optedOut.last())
        clickRow(privacy)
        activity.onBackPressed()
        Host.idle()
        assertEquals(R.id.landingFragment, nav.currentDestination?.id)
        // The log is exactly as it was at opt-out, so neither the privacy click nor leaving the
        // screen added an entry.
        assertEquals(optedOut, analyticsLog())

        click(R.id.settings_menu_item)
        clickRow(consent)
        assertTrue(switch().isChecked)
        assertEquals("Analytics event: ax_privacy_optin [INFO] {}", analyticsLog().last())
        clickRow(privacy)
        assertEquals("Analytics event: ax_privacy_privacypolicy [FEATURE] {}", analyticsLog().last())
    }

    /**
     * Fails with a cast error when no shown switch exists.
     */
    private fun switch(): SwitchCompat = find(screen) { it is SwitchCompat && it.isShown } as SwitchCompat

    /** Taps a preference's row, as a person taps its title. */
    private fun clickRow(title: String) {
        find(screen) { it.isClickable && it.isShown && title in Host.texts(it) }!!.performClick()
        Host.idle()
    }

    /**
     * Searches depth-first, testing a view before its children, and returns the first match in
     * child order, or null.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), match) } }
}
