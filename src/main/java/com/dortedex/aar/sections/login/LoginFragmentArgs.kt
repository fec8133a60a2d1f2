/*
 * Holds the one required navigation argument, a DiscoveredLeader, and converts it to and from a
 * Bundle under the key "leader". The storage method is chosen at runtime from the interfaces
 * DiscoveredLeader implements. Reading rejects a missing or null value.
 */
package com.dortedex.aar.sections.login

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import com.dortedex.aar.model.DiscoveredLeader

import java.io.Serializable

data class LoginFragmentArgs(
    val leader: DiscoveredLeader
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(DiscoveredLeader::class.java)) {
            result.putParcelable("leader", this.leader as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DiscoveredLeader::class.java)) {
            result.putSerializable("leader", this.leader as Serializable)
        } else {
            throw UnsupportedOperationException(DiscoveredLeader::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            // Uses this class's loader so the custom leader class can be rebuilt from the bundle.
            bundle.classLoader = LoginFragmentArgs::class.java.classLoader
            val __leader : DiscoveredLeader?
            if (bundle.containsKey("leader")) {
                if (Parcelable::class.java.isAssignableFrom(DiscoveredLeader::class.java) ||
                        Serializable::class.java.isAssignableFrom(DiscoveredLeader::class.java)) {
                    // bundle.get returns the value however it was stored, so one cast covers both
                    // cases.
                    __leader = bundle.get("leader") as DiscoveredLeader?
                } else {
                    throw UnsupportedOperationException(DiscoveredLeader::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__leader == null) {
                    throw IllegalArgumentException("Argument \"leader\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // The argument has no default, so a bundle without the key cannot build these
                // args.
                throw IllegalArgumentException("Required argument \"leader\" is missing and does " +
                        "not have an android:defaultValue")
            }
            return LoginFragmentArgs(__leader)
        }
    }
}
