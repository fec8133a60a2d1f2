/*
 * Declares Retrofit calls that each POST to the same "audiocontrol" path, where the single
 * serialized key of the request body picks the operation. Responses map into nested data classes.
 * getVolume returns the same CommonVolumeData shape that setVolume sends.
 */
package com.dortedex.aar.services.audiocontrol.internal

import com.google.gson.annotations.SerializedName
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AudioControlAPI {
    @POST("audiocontrol")
    suspend fun getControlCapabilities(@Body controlCapabilities: GetControlCapabilitiesBody = GetControlCapabilitiesBody()): GetControlCapabilitiesResponse

    @POST("audiocontrol")
    suspend fun getVolume(@Body request: GetVolumeBody = GetVolumeBody()): GetVolumeResponse

    /**
     * The reply is returned as Any, so its content is not mapped to a typed class.
     */
    @POST("audiocontrol")
    suspend fun setVolume(@Body request: SetVolumeBody): Any

    /**
     * The default Any() value is an object with no fields, so the operation key carries an empty
     * object.
     */
    data class GetControlCapabilitiesBody(
        @SerializedName("axac:" + "GetControlCapabilities")
        val controlCapabilities: Any = Any()
    )

    data class GetControlCapabilitiesResponse(
        val Capabilities: CapabilitiesData
    ) {
        data class CapabilitiesData(
            val VolumeRanges: List<VolumeRange>
        )

        data class VolumeRange(
            val Unit: String,
            val MaxValue: Int,
            val MinValue: Int
        )
    }

    data class GetVolumeBody(
        @SerializedName("axac:" + "GetVolume")
        val volume: Any = Any()
    )

    data class GetVolumeResponse(
        val Volume: CommonVolumeData
    )

    /**
     * The body nests operation key, then Volume, then the volume fields.
     */
    data class SetVolumeBody(
        @SerializedName("axac:" + "SetVolume")
        val wrapper: VolumeWrapper
    ) {
        data class VolumeWrapper(
            val Volume: CommonVolumeData
        )
    }

    data class CommonVolumeData(
        val BackgroundVolume: Int,
        val BackgroundVolumeMute: Boolean
    )
}
