/*
 * Reads the Discovery list as a person would and checks it against the systems found by mDNS on
 * loopback. rowViews keeps only children that have an adapter position and orders them by it, and
 * rows and row turn them into visible texts; openDiscovery waits until the named systems are
 * listed. The tests check the sorted list, its icons and a leader added later, that discovery
 * stops while the app is in the background and searches again after, and that without Wi-Fi the
 * lost state and banner show until Wi-Fi comes.
 */
package com.dortedex.aar

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.aar.sections.discovery.DiscoveryViewModel
import com.dortedex.stubs.StandIns
import java.net.InetAddress
import javax.jmdns.JmDNS
import javax.jmdns.ServiceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rows of the Discovery list, top to bottom, each as a person reads it (name, then model); rows on their way out left aside. */
internal fun AppTest.rowViews(): List<View> = screen.findViewById<RecyclerView>(R.id.discovery_list_view).let { list ->
    (0 until list.childCount).map { list.getChildAt(it) }.filter { list.getChildAdapterPosition(it) != RecyclerView.NO_POSITION }
            .sortedBy { list.getChildAdapterPosition(it) }
}

/**
 * Each row is its shown, non-blank texts, so a leader row holds only its name and a relay row its
 * name then its product.
 */
internal fun AppTest.rows(): List<List<String>> = rowViews().map { Host.texts(it) }

/**
 * first throws NoSuchElementException when no row's first text equals name.
 */
internal fun AppTest.row(name: String): View = rowViews().first { Host.texts(it).firstOrNull() == name }

/** Landing's local button, then Discovery until its list shows [names]. */
internal fun AppTest.openDiscovery(vararg names: String) {
    click(R.id.local_login_button)
    awaitDestination(R.id.discoveryFragment)
    // containsAll accepts other systems in the list as well; the order is not checked here.
    Host.await("${names.toList()} listed, the list shows ${rows()}") { rows().map { it.first() }.containsAll(names.toList()) }
}

/**
 * The view model is taken for the first fragment in the nav host's child fragment manager, which
 * must be the Discovery screen for this to be its view model.
 */
internal fun AppTest.discoveryViewModel() = ViewModelProvider(activity.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()).get(DiscoveryViewModel::class.java)

/**
 * getDrawable returns a new Drawable on each call, while drawables of one resource share a
 * constant state, so those states are compared.
 */
internal fun ImageView.shows(drawable: Int) = this.drawable.constantState == context.getDrawable(drawable)!!.constantState

/** Landing's local path opens Discovery, which lists the systems found on the network. */
class DiscoveryTest : AppTest() {
    private val leader get() = StandIns.data.leader
    private val relay get() = StandIns.data.relay
    private val wheel get() = screen.findViewById<View>(R.id.loading_progress_wheel)
    private fun icon(row: Int) = rowViews()[row].findViewById<ImageView>(R.id.discovery_list_item_icon)

    @Test
    fun listsTheFoundSystemsSortedByNameAsTheyCome() {
        start(wifi = true)
        openDiscovery(leader.name, relay.name)
        assertEquals(listOf(listOf(leader.name), listOf(relay.name, relay.product)), rows())
        assertTrue(icon(0).shows(R.drawable.ic_site) && icon(1).shows(R.drawable.ic_speaker))
        // The wheel and the ongoing text remain while discovery keeps listening.
        assertEquals(View.VISIBLE, wheel.visibility)
        assertTrue(activity.getString(R.string.discovery_ongoing_info) in texts())

        // Another leader comes on the network while the list shows, and is sorted first.
        val annex = JmDNS.create(InetAddress.getByName(StandIns.LEADER_HOST), "annex")
        try {
            // Registered from a second JmDNS instance on the leader's host address, so the app
            // must notice it without a new search.
            annex.registerService(ServiceInfo.create("_axis-siteleader._tcp.local.", "Annex", 443, 0, 0, mapOf("macaddress" to "ACCC8E0A0009")))
            Host.await("Annex listed first, the list shows ${rows()}") { rows().map { it.first() } == listOf("Annex", leader.name, relay.name) }
        } finally {
            // Closing in finally stops the responder even when the await times out.
            annex.close()
        }
    }

    @Test
    fun stopsInTheBackgroundAndSearchesAgainOnReturn() {
        start(wifi = true)
        openDiscovery(leader.name, relay.name)
        val discovery = discoveryViewModel()
        assertTrue(discovery.discoveryState.value!!.isOngoing)
        background {
            // Inside the block the activity is stopped, and discovery must already be off.
            assertFalse(discovery.discoveryState.value!!.isOngoing)
            // A moment away in real time: the devices' mDNS responders leave a question repeated at once unanswered.
            Thread.sleep(2000)
        }
        assertTrue(discovery.discoveryState.value!!.isOngoing)
        // The state is ongoing again right after the restart, but the rows return only once the
        // devices answer, hence the wait.
        Host.await("the wheel turning again with both systems listed") {
            wheel.visibility == View.VISIBLE && rows().size == 2
        }
    }

    @Test
    fun withoutWifiShowsTheWifiLostStateAndBannerUntilWifiComes() {
        // With Wi-Fi off the active network is cellular, so ReachabilityService first emits false.
        start(wifi = false)
        click(R.id.local_login_button)
        awaitDestination(R.id.discoveryFragment)
        val banner = activity.getString(R.string.no_wifi_banner_text)
        assertTrue(texts().containsAll(listOf(activity.getString(R.string.discovery_error_wifi_lost), banner)))
        assertEquals(View.GONE, wheel.visibility)

        // Host.wifi(true) calls onAvailable on the registered callbacks, which ReachabilityService
        // turns into true.
        Host.wifi(true)
        Host.await("systems listed once Wi-Fi is back, the list shows ${rows()}") { rows().size == 2 }
        assertFalse(banner in texts())
    }
}
