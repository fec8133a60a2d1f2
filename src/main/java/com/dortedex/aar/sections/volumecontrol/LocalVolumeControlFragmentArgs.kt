/*
 * Moves the single required config argument of the local volume screen to and from a Bundle under
 * the key "config". toBundle chooses putParcelable or putSerializable by checking at runtime which
 * interface LocalConfiguration implements. fromBundle reverses this and throws if the key is
 * missing, the stored value is null, or the type implements neither interface.
 */
package com.dortedex.aar.sections.volumecontrol

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.LocalConfiguration
import java.io.Serializable

data class LocalVolumeControlFragmentArgs(
    val config: LocalConfiguration
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
            result.putParcelable("config", this.config as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
            result.putSerializable("config", this.config as Serializable)
        } else {
            throw UnsupportedOperationException(LocalConfiguration::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocalVolumeControlFragmentArgs {
            // The class loader is set so the stored config object can be rebuilt with this app's
            // classes.
            bundle.setClassLoader(LocalVolumeControlFragmentArgs::class.java.classLoader)
            val __config : LocalConfiguration?
            if (bundle.containsKey("config")) {
                if (Parcelable::class.java.isAssignableFrom(LocalConfiguration::class.java) ||
                    Serializable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
                    // The nullable cast lets a stored null through to the explicit check below
                    // instead of failing here.
                    __config = bundle.get("config") as LocalConfiguration?
                } else {
                    throw UnsupportedOperationException(LocalConfiguration::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__config == null) {
                    throw IllegalArgumentException("Argument \"config\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"config\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return LocalVolumeControlFragmentArgs(__config)
        }
    }
}
