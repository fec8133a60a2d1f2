/*
 * Adapts AudioControlService to the VolumeControlInteractor contract for relay configurations.
 * configure forwards the relay's MAC, host IP and credentials to the service, and both volume
 * reads and writes run inside executeBackground.
 */
package com.dortedex.aar.sections.volumecontrol.relay

import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.extensions.BackgroundExecutable
import com.dortedex.aar.model.Volume
import com.dortedex.aar.model.toVolume
import com.dortedex.aar.sections.volumecontrol.VolumeControlInteractor
import com.dortedex.aar.services.audiocontrol.AudioControlService
import kotlinx.coroutines.delay

class VolumeControlRelayInteractor(
    private val audioControlService: AudioControlService = AudioControlService()
) : VolumeControlInteractor<RelayConfiguration>(), BackgroundExecutable {

    override fun configure(config: RelayConfiguration) {
        audioControlService.configure(
            config.mac,
            config.host.ip,
            config.credentials.username,
            config.credentials.password
        )
    }

    override suspend fun getVolume(): Pair<Volume, Double> =
        executeBackground {
            // The second element is always 1.0, whatever the service returns.
            Pair(first = audioControlService.getVolume().toVolume(), second = 1.0)
        }


    /* Waits briefly before applying the new volume to the device. */
    override suspend fun setVolume(volume: Volume) =
        executeBackground {
            delay(DEBOUNCE_DELAY)
            // The level and the mute flag reach the service together in a single call.
            audioControlService.setVolume(volume.value, volume.muted)
        }
}
