/*
 * Reads and sets one zone's music volume through an audio site service. configure must run first:
 * it stores the zone ID and passes the MAC, host and credentials to the service, which both volume
 * calls then use in background work.
 */
package com.dortedex.aar.sections.volumecontrol.edge

import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.extensions.BackgroundExecutable
import com.dortedex.aar.model.Volume
import com.dortedex.aar.model.toVolume
import com.dortedex.aar.sections.volumecontrol.VolumeControlInteractor
import com.dortedex.aar.services.audiosite.AudioSiteService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class VolumeControlEdgeInteractor(
    private val audioSiteService: AudioSiteService = AudioSiteService()
) : VolumeControlInteractor<EdgeConfiguration>(), BackgroundExecutable {
    /**
     * Stays empty until configure runs, and also stays empty when the selected zone is null.
     */
    private var zoneID: String = ""

    override fun configure(config: EdgeConfiguration) {
        zoneID = config.selectedZoneId ?: ""
        audioSiteService.configure(config.mac, config.host.ip, config.credentials.username, config.credentials.password)
    }

    override suspend fun getVolume(): Pair<Volume, Double> = executeBackground {
        coroutineScope {
            // The volume and the zone's maximum are requested concurrently.
            val volume = async { audioSiteService.getMusicVolume(zoneID).toVolume() }
            // first throws if no zone has this ID, which also fails the whole scope.
            val maxVolume = async { audioSiteService.getZones().first { zoneID == it.id }.maxVolume }
            Pair(volume.await(), maxVolume.await())
        }
    }

    override suspend fun setVolume(volume: Volume) {
        executeBackground {
            // Wait briefly before sending the new volume to the device.
            delay(DEBOUNCE_DELAY)
            audioSiteService.setMusicVolume(zoneID, volume.value, volume.muted)
        }
    }
}
