/*
 * Moves one required EdgeConfiguration through a Bundle under the "config" key. fromBundle checks
 * the entry and rebuilds it, and toBundle stores it. The key and the choice of Parcelable or
 * Serializable must match on both sides, because this key is also what LocalLoginFlowDirections
 * writes for the edge action.
 */
package com.dortedex.aar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.EdgeConfiguration
import java.io.Serializable

data class EdgeFlowArgs(
    val config: EdgeConfiguration
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EdgeFlowArgs {
            // The loader is set before reading so the Bundle can rebuild the configuration class
            // during unparcelling or deserialization.
            bundle.setClassLoader(EdgeFlowArgs::class.java.classLoader)
            val __config : EdgeConfiguration?
            if (bundle.containsKey("config")) {
                // A configuration type that cannot be stored in a Bundle fails here with
                // UnsupportedOperationException instead of a ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
                    __config = bundle.get("config") as EdgeConfiguration?
                    if (__config == null) {
                        throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return EdgeFlowArgs(__config)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable wins when the type implements both interfaces, and Serializable is used only
        // as the second choice.
        if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
            __result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
            __result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
