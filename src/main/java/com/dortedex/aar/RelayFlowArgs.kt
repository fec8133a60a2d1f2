/*
 * Carries the one required LocalConfiguration argument of the relay flow and stores it in a Bundle
 * under the "config" key. toBundle picks Parcelable storage before Serializable, and fromBundle
 * reads it back and rejects a missing or null entry.
 */
package com.dortedex.aar

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.LocalConfiguration
import java.io.Serializable

data class RelayFlowArgs(
  val config: LocalConfiguration
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The checks run at runtime, so Parcelable storage wins if LocalConfiguration implements both.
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
    public fun fromBundle(bundle: Bundle): RelayFlowArgs {
      // Without the app's class loader, a custom Parcelable in the bundle may fail to unmarshal.
      bundle.setClassLoader(RelayFlowArgs::class.java.classLoader)
      val __config : LocalConfiguration?
      if (bundle.containsKey("config")) {
        if (Parcelable::class.java.isAssignableFrom(LocalConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(LocalConfiguration::class.java)) {
          __config = bundle.get("config") as LocalConfiguration?
        } else {
          throw UnsupportedOperationException(LocalConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key.
        if (__config == null) {
          throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
      }
      return RelayFlowArgs(__config)
    }
  }
}
