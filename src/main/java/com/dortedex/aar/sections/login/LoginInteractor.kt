/*
 * Connects to an audio backend chosen by configuration type: edge configurations configure the
 * site service and return its site, while relay configurations configure the control service and
 * connect. The site service is shared with the single-zone lookup.
 */
package com.dortedex.aar.sections.login

import com.dortedex.aar.BaseInteractor
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.configuration.LocalConfiguration
import com.dortedex.aar.configuration.RelayConfiguration
import com.dortedex.aar.model.AppException
import com.dortedex.aar.model.toZone
import com.dortedex.aar.services.audiocontrol.AudioControlService
import com.dortedex.aar.services.audiosite.AudioSiteService

class LoginInteractor(
        private val audioControlService: AudioControlService = AudioControlService(),
        private val audioSiteService: AudioSiteService = AudioSiteService()
) : BaseInteractor() {

    @Throws(AppException::class)
    suspend fun login(config: LocalConfiguration) = executeBackground {
        // The edge branch leaves early through the label with the site. In the relay branch, the
        // result of connect becomes the value of the block.
        when (config) {
            is EdgeConfiguration -> {
                with(config) {
                    audioSiteService.configure(mac, host.ip, credentials.username, credentials.password)
                }

                return@executeBackground audioSiteService.getSite()
            }

            is RelayConfiguration -> {
                with(config) {
                    audioControlService.configure(mac, host.ip, credentials.username, credentials.password)
                }

                audioControlService.connect()
            }
        }
    }

    /**
     * Zones are fetched in the background and then mapped to Zone. singleOrNull gives null for no
     * zones or for two or more, so three zones give null.
     */
    suspend fun getSingleZoneOrNull() = executeBackground { audioSiteService.getZones() }
            .map { it.toZone() }
            .singleOrNull()
}
