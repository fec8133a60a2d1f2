/*
 * Holds the single required navigation argument config and converts it to and from a Bundle under
 * the key "config". toBundle stores it as Parcelable or Serializable, depending on which interface
 * EdgeConfiguration implements, which it checks through reflection. fromBundle reads the value
 * back and throws if it is missing or null.
 */
package com.dortedex.aar.sections.selector.edge

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.EdgeConfiguration
import java.io.Serializable

data class SelectorEdgeFragmentArgs(
        val config: EdgeConfiguration
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type that implements both interfaces is written as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
            result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
            result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelectorEdgeFragmentArgs {
            // Sets the class loader so that the bundle can rebuild the stored object from this
            // app's classes when it is unmarshalled.
            bundle.classLoader = SelectorEdgeFragmentArgs::class.java.classLoader
            val __config : EdgeConfiguration?
            if (bundle.containsKey("config")) {
                if (Parcelable::class.java.isAssignableFrom(EdgeConfiguration::class.java) ||
                        Serializable::class.java.isAssignableFrom(EdgeConfiguration::class.java)) {
                    // A value of some other type stored under "config" fails this cast with a
                    // ClassCastException.
                    __config = bundle.get("config") as EdgeConfiguration?
                } else {
                    throw UnsupportedOperationException(EdgeConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present and still hold an explicit null, so the key's presence
                // alone does not satisfy the non-null argument.
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return SelectorEdgeFragmentArgs(__config)
        }
    }
}
