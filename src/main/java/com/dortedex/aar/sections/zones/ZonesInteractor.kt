/*
 * Fetches the zone list from the audio site service and maps each result to Zone. configure must
 * run first: it points the services either at an edge device directly or at a proxy for the center
 * path. getZones runs the call through executeBackground, and getZonesViaProxy runs it through
 * proxify. onProxyUrlUpdated re-points the site service at the stored proxy URL.
 */
package com.dortedex.aar.sections.zones

import com.dortedex.aar.AarApplication
import com.dortedex.aar.BaseInteractor
import com.dortedex.aar.configuration.CenterConfiguration
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.configuration.EdgeConfiguration
import com.dortedex.aar.extensions.Proxifiable
import com.dortedex.aar.model.toZone
import com.dortedex.aar.model.Zone
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.aar.tokens.AuthenticationStorage

class ZonesInteractor(
    private val audioSiteService: AudioSiteService = AudioSiteService(),
    override val centerService: AudioCenterService = AudioCenterService(),
    override val myAxisService: MyAxisService = MyAxisService(AarApplication.context),
) : BaseInteractor(), Proxifiable {

    override var siteId: String = ""

    /**
     * Any other Configuration subtype falls through both branches and leaves the services and
     * siteId unchanged.
     */
    fun configure(config: Configuration) {
        if (config is EdgeConfiguration) {
            audioSiteService.configure(
                config.mac,
                config.host.ip,
                config.credentials.username,
                config.credentials.password,
            )
        } else if (config is CenterConfiguration) {
            // Token and proxy URL are read from AuthenticationStorage at call time; later changes
            // there are not seen until this or onProxyUrlUpdated runs again.
            centerService.accessToken = AuthenticationStorage.instance.accessToken
            audioSiteService.configure(
                AuthenticationStorage.instance.proxyUrl,
            )
            // With no selected site config, siteId becomes the empty string rather than null.
            siteId = config.selectedSiteConfig?.selectedSiteId ?: ""
        }
    }

    suspend fun getZones(): List<Zone> = executeBackground {
        audioSiteService.getZones().map {
            it.toZone()
        }
    }

    /**
     * Same mapping as getZones with only the wrapper differing, so a change to the mapping belongs
     * in both.
     */
    suspend fun getZonesViaProxy(): List<Zone> = proxify {
        audioSiteService.getZones().map {
            it.toZone()
        }
    }

    /**
     * Only the site service is re-pointed; centerService keeps the token set in configure.
     */
    override fun onProxyUrlUpdated() {
        audioSiteService.configure(AuthenticationStorage.instance.proxyUrl)
    }
}
