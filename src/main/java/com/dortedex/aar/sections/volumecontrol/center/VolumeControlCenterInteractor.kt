/*
 * Reads and sets one zone's music volume through the audio site service. configure must run first:
 * it stores the selected site and zone ids and points the service at the stored proxy URL, which
 * onProxyUrlUpdated reapplies later. Both volume calls run inside proxify.
 */
package com.dortedex.aar.sections.volumecontrol.center

import com.dortedex.aar.AarApplication
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.extensions.Proxifiable
import com.dortedex.aar.model.Volume
import com.dortedex.aar.model.toVolume
import com.dortedex.aar.sections.volumecontrol.VolumeControlInteractor
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.aar.tokens.AuthenticationStorage
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class VolumeControlCenterInteractor(
    private val audioSiteService: AudioSiteService = AudioSiteService(),
    override val centerService: AudioCenterService = AudioCenterService(),
    override val myAxisService: MyAxisService = MyAxisService(AarApplication.context)
) : VolumeControlInteractor<CenterConfiguration>(), Proxifiable {

    override var siteId = ""
    private var zoneID = ""

    override fun configure(config: CenterConfiguration) {
        // A missing selected site config leaves both ids empty.
        siteId = config.selectedSiteConfig?.selectedSiteId ?: ""
        zoneID = config.selectedSiteConfig?.selectedZoneId ?: ""
        audioSiteService.configure(AuthenticationStorage.instance.proxyUrl)
    }

    /**
     * Fetches the zone's current volume and its maximum concurrently, then returns them as a pair.
     */
    override suspend fun getVolume() = proxify {
        coroutineScope {
            val volumeDeferred = async { audioSiteService.getMusicVolume(zoneID).toVolume() }
            val maxVolumeDeferred =
                async { audioSiteService.getZones().first { zoneID == it.id }.maxVolume }
            Pair(volumeDeferred.await(), maxVolumeDeferred.await())
        }
    }

    override suspend fun setVolume(volume: Volume) {
        proxify {
            // Waits DEBOUNCE_DELAY before sending, so a call cancelled during the wait sends
            // nothing.
            delay(DEBOUNCE_DELAY)
            audioSiteService.setMusicVolume(zoneID, volume.value, volume.muted)
        }
    }

    override fun onProxyUrlUpdated() =
            audioSiteService.configure(AuthenticationStorage.instance.proxyUrl)
}
