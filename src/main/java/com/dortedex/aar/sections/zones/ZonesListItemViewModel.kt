package com.dortedex.aar.sections.zones

import com.dortedex.aar.model.Zone
import kotlin.math.roundToInt

class ZonesListItemViewModel(val zone: Zone) {

    fun muted(): Boolean {
        return zone.volume.muted
    }

    // Volume as a percentage of the zone's maximum, clamped to 0..100
    fun volume(): Int {
        // Example: value 3 of max 8 gives 37.5, rounded to 38.
        return ((zone.volume.value / zone.maxVolume) * 100).roundToInt().coerceIn(0..100)
    }

}
