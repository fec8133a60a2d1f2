/*
 * Carries the CenterConfiguration navigation argument for the center volume control screen and
 * converts it to and from a Bundle under the key "config". toBundle stores the configuration as
 * Parcelable or Serializable, depending on which interface the class implements. fromBundle reads
 * it back and throws if the key is absent or holds null.
 */
package com.dortedex.aar.sections.volumecontrol

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

data class CenterVolumeControlFragmentArgs(
    val config: CenterConfiguration
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class that implements both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
            result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
            result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(CenterConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CenterVolumeControlFragmentArgs {
            // Setting the class loader lets the bundle rebuild the app's own configuration class
            // when it reads the value back.
            bundle.classLoader = CenterVolumeControlFragmentArgs::class.java.classLoader
            val __config : CenterConfiguration?
            if (bundle.containsKey("config")) {
                if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java) ||
                            Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
                    __config = bundle.get("config") as CenterConfiguration?
                } else {
                    throw UnsupportedOperationException(CenterConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key,
                // because config is non-null.
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
            }
            return CenterVolumeControlFragmentArgs(__config)
        }
    }
}
