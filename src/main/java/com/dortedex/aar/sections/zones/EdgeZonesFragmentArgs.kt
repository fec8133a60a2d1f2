/*
 * Carries one required Configuration argument between a navigation Bundle and a typed object.
 * toBundle stores it under the "config" key, as Parcelable or Serializable depending on which
 * interface Configuration implements, and fromBundle reads the same key back, so both sides must
 * agree on the key. Any failure throws instead of returning a partial result.
 */
package com.dortedex.aar.sections.zones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.Configuration
import java.io.Serializable

data class EdgeZonesFragmentArgs(val config: Configuration) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is always stored
        // with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Configuration::class.java)) {
            result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Configuration::class.java)) {
            result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EdgeZonesFragmentArgs {
            // The class loader is set before any read, so a parcelled Configuration can be rebuilt
            // with this app's classes when the key is read.
            bundle.setClassLoader(EdgeZonesFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("config")) {
                val config: Configuration?
                if (Parcelable::class.java.isAssignableFrom(Configuration::class.java) || Serializable::class.java.isAssignableFrom(Configuration::class.java)) {
                    // Either storage route holds the same object under "config", so one cast
                    // covers both; a null stored explicitly reaches the check below.
                    config = bundle["config"] as Configuration?
                    if (config == null) {
                        throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                    } else {
                        return EdgeZonesFragmentArgs(config)
                    }
                } else {
                    throw UnsupportedOperationException(Configuration::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a null value fail separately: absence throws here, while a key
                // that is present but null throws above.
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
