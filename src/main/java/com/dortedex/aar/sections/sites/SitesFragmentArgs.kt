/*
 * Carries the CenterConfiguration that the sites screen needs, packing it into a Bundle under the
 * "config" key and reading it back. toBundle chooses Parcelable or Serializable storage from the
 * type. fromBundle rejects a missing key or a null value, so a built instance always holds a
 * non-null config.
 */
package com.dortedex.aar.sections.sites

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

data class SitesFragmentArgs(val config: CenterConfiguration) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // The choice is made on the declared class, not the instance, so every config is stored the
    // same way.
    if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
      result.putParcelable("config", this.config as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
      result.putSerializable("config", this.config as Serializable)
    } else {
      throw UnsupportedOperationException(
          CenterConfiguration::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum."
      )
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SitesFragmentArgs {
      // Set so the bundle can unmarshal CenterConfiguration with this app's classes.
      bundle.classLoader = SitesFragmentArgs::class.java.classLoader
      val __config : CenterConfiguration?
      if (bundle.containsKey("config")) {
        if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
          // Cast to a nullable type so a stored null reaches the check below instead of failing
          // here.
          __config = bundle.get("config") as CenterConfiguration?
        } else {
          throw UnsupportedOperationException(
              CenterConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        if (__config == null) {
          throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed" +
              " a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have" +
            " an android:defaultValue")
      }
      return SitesFragmentArgs(__config)
    }
  }
}
