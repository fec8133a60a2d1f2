/*
 * Declares Retrofit suspend endpoints for reading the site, reading the zone configuration tree,
 * and getting or patching one zone's music volume, plus the models their bodies map to. VolumeBody
 * is both the GET result and the PATCH body, so reads and writes share one shape.
 */
package com.dortedex.aar.services.audiosite.internal

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

interface AudioSiteAPI {

    @GET("setup/api/getSite")
    suspend fun getSite(): SiteResponse

    @GET("leader/configuration/zones")
    suspend fun getZonesConfiguration(): ZonesResponse

    @PATCH("leader/configuration/zones/{zone}/properties/classSettings/music")
    suspend fun patchMusicVolume(@Path("zone") zone: String, @Body body: VolumeBody)

    @GET("leader/configuration/zones/{zone}/properties/classSettings/music")
    suspend fun getMusicVolume(@Path("zone") zone: String): VolumeBody

    data class SiteResponse(val name: String, val siteId: String)

    class ZonesResponse : HashMap<String, ZoneResponse>()

    /**
     * Zones nest recursively through childZones, and every field is nullable, so callers must
     * handle absent properties, client data or children.
     */
    data class ZoneResponse(val properties: Properties?, val clientData: ClientData?, val childZones: Map<String, ZoneResponse>?) {

        data class Properties(val classSettings: Map<String, VolumeBody>?)

        data class ClientData(val uiData: UIData?)

        data class UIData(val name: String?, val type: String?, val maxMusicVolume: Double?)
    }

    data class VolumeBody(val gainOffset: Double, val mute: Boolean)

    companion object {
        const val MUSIC_CONTENT_ZONE_KEY: String = "musicContentZone"

        /**
         * Equals the last path segment of both volume endpoints.
         */
        const val CLASS_SETTING_MUSIC: String = "music"
        const val ZONE_TYPE_PHYSICAL = "physical"
    }

}
