/*
 * Carries the single required CenterConfiguration navigation argument and converts it to and from
 * a Bundle under the key "config". toBundle stores it as Parcelable when the class implements
 * that, otherwise as Serializable. fromBundle reads it back and throws IllegalArgumentException
 * when the key is missing or holds null. Both directions throw UnsupportedOperationException when
 * the class implements neither interface.
 */
package com.dortedex.aar.sections.zones

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

data class CenterZonesFragmentArgs(
  val config: CenterConfiguration
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a class implementing both interfaces is stored as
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
    fun fromBundle(bundle: Bundle): CenterZonesFragmentArgs {
      // Setting this class's loader lets the bundle rebuild the app's own configuration class when
      // it reads the stored value.
      bundle.classLoader = CenterZonesFragmentArgs::class.java.classLoader
      val __config : CenterConfiguration?
      if (bundle.containsKey("config")) {
        if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
          __config = bundle.get("config") as CenterConfiguration?
        } else {
          throw UnsupportedOperationException(CenterConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__config == null) {
          throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
      }
      return CenterZonesFragmentArgs(__config)
    }
  }
}
