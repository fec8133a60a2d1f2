package com.dortedex.aar

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.aar.configuration.AppType
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.stubs.StandIns
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** An edge system: the selector, then its zones. */
class ZonesTest : AppTest() {
    private val site get() = StandIns.data.sites.first { it.id == StandIns.data.leader.site }
    /**
     * A getter, so the list is found again on each access and survives the views being recreated
     * after navigation.
     */
    private val list get() = screen.findViewById<RecyclerView>(R.id.zones_list_view)

    /** What a zone's row says under its name, from the leader's own state. */
    private fun label(zone: String) = StandIns.zoneMusic(zone).let { (gain, muted) ->
        if (muted) activity.getString(R.string.zones_list_item_muted)
        else "${(2.0.pow(gain / 10) / site.maxMusicVolume * 10000).roundToInt().coerceIn(0, 100)}%"
    }

    /**
     * Keeps only zones of type physical, sorted by name, and gives two texts per zone, name then
     * label; Cafe and Lobby give [Cafe, its label, Lobby, its label].
     */
    private fun expectedRows() = site.zones.filter { it.type == "physical" }.sortedBy { it.name }
            .flatMap { listOf(it.name, label(it.id)) }

    /** Someone else changes the Lobby's volume at the leader (the app's own service, as another phone would). */
    private fun changeLobbyElsewhere() {
        val linear = if (label("zone-lobby") == "50%") 0.2 else 0.4
        with(Systems.edge()) {
            runBlocking {
                AudioSiteService().apply { configure(mac, host.ip, credentials.username, credentials.password) }
                        .setMusicVolume("zone-lobby", linear, false)
            }
        }
    }

    private fun openZones() {
        Systems.save(Systems.edge())
        start(wifi = true)
        awaitDestination(R.id.zonesFragment)
        // Later steps rely on the list having loaded the leader's current state.
        Host.await("the zones, showing ${texts()}") { Host.texts(list) == expectedRows() }
    }

    private fun back() {
        // The same path as the system back button.
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle()
    }

    @Test
    fun selectorMovesOnByItselfStaysAfterBackAndItsButtonOpensZones() {
        Systems.save(Systems.edge())
        start(wifi = true)
        awaitDestination(R.id.zonesFragment)
        // Starting with a saved edge configuration skips the selector and records VOLUME_CONTROL
        // as the chosen app.
        assertEquals(AppType.VOLUME_CONTROL, (Systems.saved() as EdgeConfiguration).selectedApp)

        back()
        awaitDestination(R.id.selectorFragmentEdge)
        // Advancing the main looper's clock by a second gives the selector time to move on by
        // itself, which it must not do now that the choice is cleared.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.selectorFragmentEdge, nav.currentDestination?.id)
        assertNull((Systems.saved() as EdgeConfiguration).selectedApp)

        click(R.id.control_volume_button)
        awaitDestination(R.id.zonesFragment)
    }

    @Test
    fun listsPhysicalZonesByNameWithVolumeOrMutedAndRefreshesOnPull() {
        openZones()
        // Even indices hold the names, because each zone gives a name and then a label.
        assertEquals(listOf("Cafe", "Lobby"), Host.texts(list).filterIndexed { i, _ -> i % 2 == 0 })

        changeLobbyElsewhere()
        val before = Host.texts(list)
        Host.idle()
        // Idling alone does not reload the list: the change made elsewhere shows only after the
        // pull.
        assertEquals(before, Host.texts(list))
        pull()
        Host.await("the refreshed zones, showing ${Host.texts(list)}") { Host.texts(list) == expectedRows() }
    }

    @Test
    fun pickingAZoneSavesItAndOpensVolumeControlAndComingBackRefreshes() {
        openZones()
        // The row is found by its text, not by its position.
        list.getChildAt((0 until list.childCount).first { "Lobby" in Host.texts(list.getChildAt(it)) }).performClick()
        awaitDestination(R.id.volumeControlFragmentEdge)
        val saved = Systems.saved() as EdgeConfiguration
        assertEquals("zone-lobby" to "Lobby", saved.selectedZoneId to saved.selectedZoneName)
        awaitText("Lobby")

        changeLobbyElsewhere()
        back()
        awaitDestination(R.id.zonesFragment)
        // Returning from volume control reloads the list without a pull.
        Host.await("the refreshed zones, showing ${texts()}") { Host.texts(list) == expectedRows() }
    }

    /** A finger pulls the list down from its top and lets go. */
    private fun pull() {
        val layout = screen.findViewById<ViewGroup>(R.id.swipe_refresh_layout)
        val x = layout.width / 2f
        fun touch(action: Int, y: Float) =
                layout.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0))
        // One gesture: down at y 20, ten moves of 50 px each to y 520, then up there, a drag of
        // 500 px from near the top.
        touch(MotionEvent.ACTION_DOWN, 20f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 20f + it * 50f) }
        touch(MotionEvent.ACTION_UP, 520f)
        // Robolectric draws no frames, so the spinner's animation never reports its end: end it as the last frame would.
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.single { it !is RecyclerView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        Host.idle()
    }
}
