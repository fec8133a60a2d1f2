package com.dortedex.aar.configuration

import java.io.Serializable

/**
 * The Configuration class is the base for the configurations.
 * It is the main object which is saved when creating a configuration.
 */
sealed class Configuration : Serializable {
    /**
     * The class is sealed, so each subclass also needs a matching Type entry in
     * ConfigurationHelper to round-trip.
     */
    abstract val niceName: String
}
