/*
 * Loads the audio sites from the center service and, for a chosen site, resolves its proxy URL,
 * stores it, points the site service at it and loads that site's zones. Both requests run inside
 * authExecute, mapping service results to Site and Zone models. configure copies the stored access
 * token into the center service, and onTokensRefreshed repeats that after tokens are refreshed.
 */
package com.dortedex.aar.sections.sites

import com.dortedex.aar.AarApplication
import com.dortedex.aar.BaseInteractor
import com.dortedex.aar.extensions.Reauthenticatable
import com.dortedex.aar.model.Site
import com.dortedex.aar.model.Zone
import com.dortedex.aar.model.toProxy
import com.dortedex.aar.model.toSite
import com.dortedex.aar.model.toZone
import com.dortedex.aar.services.audiosite.AudioSiteService
import com.dortedex.aar.services.center.AudioCenterService
import com.dortedex.aar.services.myaxis.MyAxisService
import com.dortedex.aar.tokens.AuthenticationStorage

class SitesInteractor(
    private val centerService: AudioCenterService = AudioCenterService(),
    private val audioSiteService: AudioSiteService = AudioSiteService(),
    override val myAxisService: MyAxisService = MyAxisService(AarApplication.context),
) : BaseInteractor(), Reauthenticatable {

    fun configure() {
        centerService.accessToken = AuthenticationStorage.instance.accessToken
    }

    override fun onTokensRefreshed() {
        configure()
    }

    suspend fun getSites(): List<Site> = authExecute {
        val sites = centerService.getSites()
        sites.map { it.toSite() }
    }

    suspend fun connectToSite(siteId: String): List<Zone> = authExecute {
        val url = centerService.getProxyUrl(siteId).toProxy().url

        // The URL is stored and passed to audioSiteService before getZones, so the zone request
        // goes to the chosen site's proxy.
        AuthenticationStorage.instance.proxyUrl = url
        audioSiteService.configure(url)

        val zones = audioSiteService.getZones()
        zones.map { it.toZone() }
    }

}
