package com.dortedex.aar

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dortedex.aar.configuration.AppType
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.SelectedSiteConfig
import com.dortedex.aar.tokens.AuthenticationStorage
import com.dortedex.stubs.StandIns
import java.time.Duration
import kotlin.math.pow
import kotlin.math.roundToInt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The remote side: sign-in, Sites, the center selector and the zones through the proxy. */
class RemoteTest : AppTest() {

    private val tokens get() = AuthenticationStorage.instance
    private val hq get() = StandIns.data.sites.first { it.id == "site-hq" }

    /** Landing's remote path, as a person takes it, up to the sites list. */
    private fun signIn() {
        start()
        click(R.id.remote_login_button)
        awaitDestination(R.id.sitesFragment)
        // Waiting for the site's name makes sure the list has loaded, not just that navigation
        // finished.
        awaitText(hq.name)
    }

    private fun listTexts(id: Int) = Host.texts(screen.findViewById(id))

    /** Taps the row of the list [id] that shows [text]. */
    private fun clickRow(id: Int, text: String) {
        val list = screen.findViewById<RecyclerView>(id)
        // Only children the RecyclerView has laid out are searched, and first() throws when none
        // of them shows the text.
        list.getChildAt((0 until list.childCount).first { text in Host.texts(list.getChildAt(it)) }).performClick()
        Host.idle()
    }

    /** A pull to refresh: the listener that the binding set on the SwipeRefreshLayout is called; then waits for [what]. */
    private fun pullToRefresh(what: String, done: () -> Boolean) {
        val layout = screen.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // SwipeRefreshLayout offers no getter for its listener, so the private field is read by
        // reflection to call exactly what a pull would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Also requiring the spinner to stop means the whole refresh has ended, not only the
        // change the caller watches for.
        Host.await(what) { done() && !layout.isRefreshing }
    }

    private fun toolbarTitle() = screen.findViewById<TextView>(R.id.toolbar_title).text.toString()

    @Test
    fun remoteSignInStoresTokensAndOpensSitesUnlessCancelled() {
        StandIns.cancelNextSignIn()
        start()
        click(R.id.remote_login_button)
        val cancelled = activity.getString(R.string.myaxis_login_cancelled_by_user)
        Host.await("the cancelled toast") { ShadowToast.getTextOfLatestToast() == cancelled }
        // A cancelled sign-in shows the toast and leaves the app on Landing with no configuration
        // and no access token.
        assertEquals(R.id.landingFragment, nav.currentDestination?.id)
        assertNull(Systems.saved())
        assertEquals("", tokens.accessToken)

        click(R.id.remote_login_button)
        awaitDestination(R.id.sitesFragment)
        // A successful sign-in saves a CenterConfiguration with its default arguments, so no site
        // is chosen yet.
        assertEquals(CenterConfiguration(), Systems.saved())
        assertTrue(tokens.accessToken.isNotEmpty() && tokens.refreshToken.isNotEmpty())
    }

    @Test
    fun sitesListsTheAccountsRemoteSitesSortedWithTheirOrganisation() {
        signIn()
        // Inventory order is North (Head Office) then South (Harbour Store); Depot is not known to Claudio.
        assertEquals(listOf("Harbour Store", "South Stores", "Head Office", "North Stores"), listTexts(R.id.sites_list_view))
        assertEquals(activity.getString(R.string.sites_title), toolbarTitle())
        assertTrue(activity.getString(R.string.no_sites_text) !in texts())
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOrSignedInAgain() {
        signIn()
        val access = tokens.accessToken
        StandIns.expireAccessTokens()
        // With only the access token expired, the refresh has to obtain a new access token without
        // showing any dialog.
        pullToRefresh("a new access token") { tokens.accessToken != access }
        assertEquals(emptyList<String>(), dialogTexts())

        val refresh = tokens.refreshToken
        StandIns.expireAccessTokens()
        StandIns.expireRefreshTokens()
        // With both tokens expired, recovery has to be a full new sign-in, which shows as a new
        // refresh token, still with no dialog and both sites listed.
        pullToRefresh("a new sign-in") { tokens.refreshToken != refresh }
        assertEquals(emptyList<String>(), dialogTexts())
        assertEquals(4, listTexts(R.id.sites_list_view).size)
    }

    /** The only account has sites in both organisations; a failed automatic sign-in leaves the list empty. */
    @Test
    fun withoutSitesTheEmptyStateShows() {
        signIn()
        closeApp()
        StandIns.expireAccessTokens()
        StandIns.expireRefreshTokens()
        StandIns.cancelNextSignIn()
        // Dropping the singletons makes the restarted app build its storages again from what was
        // persisted, including the expired tokens.
        Host.forgetSingletons()
        start()
        awaitText(activity.getString(R.string.no_sites_text))
        // The dialog confirms that the empty list comes from the cancelled automatic sign-in.
        assertTrue(activity.getString(R.string.automatic_authentication_cancelled) in dialogTexts())
        assertEquals(emptyList<String>(), listTexts(R.id.sites_list_view))
    }

    @Test
    fun pickingASiteOpensItsZonesThroughTheSelector() {
        signIn()
        clickRow(R.id.sites_list_view, hq.name)
        awaitDestination(R.id.centerZonesFragment)
        // The selector sits beneath Zones on the back stack, which is why going back lands on it.
        assertEquals(R.id.centerSelectorFragment, nav.previousBackStackEntry?.destination?.id)
        assertEquals(hq.name, toolbarTitle())
        // The stored proxy URL is built under the cloud URL's proxy/ path.
        assertTrue(tokens.proxyUrl.startsWith(StandIns.CLOUD_URL + "proxy/"))
        // Opening a site records the site and the volume-control app type.
        assertEquals(CenterConfiguration(SelectedSiteConfig(hq.id, hq.name), AppType.VOLUME_CONTROL), Systems.saved())

        // Back from Zones, the selector stays and forgets the app; its button opens Zones again.
        activity.onBackPressedDispatcher.onBackPressed()
        // Advances the main looper's clock by one second so delayed work posted by the back
        // navigation runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.centerSelectorFragment, nav.currentDestination?.id)
        // Back on the selector, the saved configuration keeps the site but loses the app type.
        assertEquals(CenterConfiguration(SelectedSiteConfig(hq.id, hq.name)), Systems.saved())
        click(R.id.control_volume_button)
        awaitDestination(R.id.centerZonesFragment)
    }

    @Test
    fun zonesThroughTheProxyShowVolumeOfTheirMaximumAndRenewAnExpiredProxy() {
        signIn()
        clickRow(R.id.sites_list_view, hq.name)
        awaitDestination(R.id.centerZonesFragment)
        awaitText("Lobby")
        // Physical zones only, sorted, each in percent of the site's maximum music volume (80 %), or muted.
        val expected = listOf("Cafe", "Lobby").flatMap { name ->
            val (gain, mute) = StandIns.zoneMusic(hq.zones.first { it.name == name }.id, hq.id)
            // Gain in decibels becomes linear as 2^(gain/10), then is taken as a share of the
            // site's maximum. For example, -10 dB gives 0.5, and 0.5 / 0.8 × 100 = 62.5, which
            // rounds to 63. A gain of 0 dB would give 125, which is clamped to 100.
            val percent = (2.0.pow(gain / 10) / (hq.maxMusicVolume / 100) * 100).roundToInt().coerceIn(0, 100)
            // Each zone contributes its name followed by either the muted text or its percentage.
            listOf(name, if (mute) activity.getString(R.string.zones_list_item_muted) else "$percent%")
        }
        assertEquals(expected, listTexts(R.id.zones_list_view))

        val proxy = tokens.proxyUrl
        StandIns.expireProxySessions()
        // After the proxy session expires, a refresh has to fetch a new proxy URL silently and
        // show the same rows.
        pullToRefresh("a new proxy URL") { tokens.proxyUrl != proxy }
        assertEquals(emptyList<String>(), dialogTexts())
        assertEquals(expected, listTexts(R.id.zones_list_view))

        clickRow(R.id.zones_list_view, "Lobby")
        awaitDestination(R.id.volumeControlFragmentCenter)
        // Opening a zone adds its id and name to the saved site, next to the site's own.
        assertEquals(SelectedSiteConfig(hq.id, hq.name, "zone-lobby", "Lobby"),
                (Systems.saved() as CenterConfiguration).selectedSiteConfig)
    }
}
