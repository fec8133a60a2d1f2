package com.dortedex.aar

import android.graphics.PointF
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dortedex.aar.ui.PulseAnimationView
import com.dortedex.aar.ui.circularslider.CircularSlider
import com.dortedex.stubs.StandIns
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Volume control on an edge zone and on the relay: the volume shown, the slider, mute, the pulse and Wi-Fi loss. */
class VolumeControlTest : AppTest() {
    private val lobbyMax get() = StandIns.data.sites.first { it.id == StandIns.data.leader.site }.maxMusicVolume / 100
    private val slider get() = screen.findViewById<CircularSlider>(R.id.cs_controller_view)
    private val mute get() = screen.findViewById<View>(R.id.mute_button)
    private val pulse get() = screen.findViewById<PulseAnimationView>(R.id.cs_loading_view)

    private fun awaitShown(percent: Int) =
            Host.await("$percent% on the slider, which shows ${slider.contentDescription}") { slider.contentDescription == "$percent" }

    /** Where the handle sits at [fraction] of the ring (0 at the bottom, clockwise), from the layout's sizes. */
    private fun handleAt(fraction: Double): PointF {
        val dp = slider.resources.displayMetrics.density
        // The ring runs through the slider's stroke: half the width, less the handle's 16 + 2 dp and half the 20 dp stroke, plus that half.
        val radius = slider.width / 2f - 18 * dp
        val angle = 2 * PI * fraction - 3 * PI / 2
        return PointF(slider.width / 2f + radius * cos(angle).toFloat(), slider.width / 2f + radius * sin(angle).toFloat())
    }

    /** A finger takes the handle and drags it round the ring to [fraction], then lets go. */
    private fun drag(to: Double) {
        val from = slider.volume.value
        fun touch(action: Int, fraction: Double) = handleAt(fraction).let {
            slider.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, it.x, it.y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, from)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, from + (to - from) * it / 10) }
        touch(MotionEvent.ACTION_UP, to)
        Host.idle()
    }

    private fun toggleMute(muted: () -> Boolean) {
        listOf(!muted(), muted()).forEach { expected ->
            mute.performClick()
            Host.idle()
            Host.await("mute $expected at the device") { muted() == expected }
        }
    }

    @Test
    fun edgeZoneShowsItsVolumeTheSliderSetsItAndMuteToggles() {
        val lobby = { StandIns.zoneMusic("zone-lobby") }
        Systems.save(Systems.edge())
        start(wifi = true)
        awaitDestination(R.id.zonesFragment)
        val list = screen.findViewById<RecyclerView>(R.id.zones_list_view)
        Host.await("the Lobby row") { "Lobby" in Host.texts(list) }
        list.getChildAt((0 until list.childCount).first { "Lobby" in Host.texts(list.getChildAt(it)) }).performClick()
        awaitDestination(R.id.volumeControlFragmentEdge)
        awaitShown((2.0.pow(lobby().first / 10) / lobbyMax * 100).roundToInt().coerceIn(0, 100))

        val target = if (slider.volume.value < 0.5) 0.75 else 0.3
        drag(target)
        awaitShown((target * 100).roundToInt())
        Host.await("the new gain at the leader, which has ${lobby()}") { abs(lobby().first - 10 * log2(target * lobbyMax)) < 0.2 }

        toggleMute { lobby().second }
    }

    @Test
    fun relayShowsItsVolumeTheSliderSetsItAndMuteToggles() {
        Systems.save(Systems.relay())
        start(wifi = true)
        awaitShown((2.0.pow(StandIns.relayVolume().first / 10.0) * 100).roundToInt())

        val target = if (slider.volume.value < 0.5) 0.75 else 0.3
        drag(target)
        awaitShown((target * 100).roundToInt())
        Host.await("the new volume at the relay, which has ${StandIns.relayVolume()}") {
            StandIns.relayVolume().first == (10 * log2(target)).roundToInt()
        }

        toggleMute { StandIns.relayVolume().second }
    }

    @Test
    fun withoutWifiTheSliderShowsItsErrorAndMuteIsDisabledThenThePulseShowsWhileItReloads() {
        Systems.save(Systems.relay())
        start(wifi = true)
        awaitShown((2.0.pow(StandIns.relayVolume().first / 10.0) * 100).roundToInt())
        assertTrue(mute.isEnabled)
        // The looper runs each wave to its end, so count the waves as they come.
        var waves = 0
        pulse.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { waves++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })

        Host.wifi(false)
        assertEquals(CircularSlider.State.ERROR, slider.state)
        assertFalse(slider.isEnabled)
        assertFalse(mute.isEnabled)
        assertEquals(0, waves)

        Host.wifi(true)
        val idle = activity.getString(R.string.cd_volume_control_idle)
        Host.await("the reload") { screen.findViewById<View>(R.id.volume_fragment).contentDescription == idle }
        assertEquals(CircularSlider.State.ACTIVE, slider.state)
        assertTrue(mute.isEnabled)
        assertTrue(waves > 0)
        assertEquals(0, pulse.childCount)

        // Started twice, as by its binding and by showing, the pulse still runs one loop: one wave set a cycle.
        waves = 0
        pulse.run { start(); start(); post { stop() } }
        Host.idle()
        assertEquals(3, waves)
    }
}
