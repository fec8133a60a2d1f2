/*
 * Carries one required CenterConfiguration between navigation destinations under the "config" key
 * of a Bundle. fromBundle reads and checks that entry and toBundle writes it, so both sides must
 * use the same key and the same storage form for the configuration type.
 */
package com.dortedex.aar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

data class CenterFlowArgs(
    val config: CenterConfiguration
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CenterFlowArgs {
            // The Bundle gets this class's loader first so it can rebuild a Parcelable or
            // Serializable configuration whose class the default loader may not see.
            bundle.setClassLoader(CenterFlowArgs::class.java.classLoader)
            val __config : CenterConfiguration?
            if (bundle.containsKey("config")) {
                // This type check runs only once the key is known to exist. A configuration type
                // that is neither Parcelable nor Serializable fails with
                // UnsupportedOperationException instead of a cast error.
                if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
                    __config = bundle.get("config") as CenterConfiguration?
                    if (__config == null) {
                        throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(CenterConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key has no fallback value, so callers must always put "config" in the
                // Bundle.
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return CenterFlowArgs(__config)
        }
    }
    fun toBundle(): Bundle {
        val __result = Bundle()
        // Parcelable is tested before Serializable, so a type that implements both is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
            __result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
            __result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(CenterConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
    }
}
