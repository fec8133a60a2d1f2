/*
 * Declares the volume contract for one configuration type: configure receives the config,
 * getVolume suspends and returns a volume paired with a Double or null, and setVolume applies a
 * volume.
 */
package com.dortedex.aar.sections.volumecontrol

import com.dortedex.aar.BaseInteractor
import com.dortedex.aar.configuration.Configuration
import com.dortedex.aar.model.Volume

abstract class VolumeControlInteractor<E : Configuration> : BaseInteractor() {

    companion object {
        const val DEBOUNCE_DELAY: Long = 300
    }

    abstract fun configure(config: E)
    abstract suspend fun getVolume(): Pair<Volume, Double>?
    abstract suspend fun setVolume(volume: Volume)
}
