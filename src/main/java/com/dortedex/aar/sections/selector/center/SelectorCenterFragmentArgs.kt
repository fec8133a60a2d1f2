/*
 * Carries the required center configuration as a navigation argument, writing it to and reading it
 * from a Bundle under the key config. Parcelable storage is preferred over Serializable. A type
 * that is neither makes both directions throw UnsupportedOperationException.
 */
package com.dortedex.aar.sections.selector.center

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.dortedex.aar.configuration.CenterConfiguration
import java.io.Serializable

data class SelectorCenterFragmentArgs(val config: CenterConfiguration) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // The check looks at the declared class, so every instance takes the same path.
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
    fun fromBundle(bundle: Bundle): SelectorCenterFragmentArgs {
      // The class loader is set before reading so the bundle can rebuild the stored configuration
      // class.
      bundle.setClassLoader(SelectorCenterFragmentArgs::class.java.getClassLoader())
      val __config : CenterConfiguration
      if (bundle.containsKey("config")) {
        if (Parcelable::class.java.isAssignableFrom(CenterConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(CenterConfiguration::class.java)) {
          // A key that holds null is rejected with IllegalArgumentException, as is a missing key,
          // because there is no default.
          __config = bundle.get("config") as CenterConfiguration?
              ?: throw IllegalArgumentException("Argument \"config\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(CenterConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"config\" is missing and does not have an android:defaultValue")
      }
      return SelectorCenterFragmentArgs(__config)
    }
  }
}
