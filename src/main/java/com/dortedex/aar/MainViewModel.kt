/*
 * Holds the navigation state shared with MainActivity and performs the disconnect. Disconnecting
 * logs analytics for the stored configuration, deletes that configuration, clears stored
 * authentication and fires navigationDisconnect.
 */
package com.dortedex.aar

import androidx.lifecycle.MutableLiveData
import com.dortedex.aar.configuration.ConfigurationHelper
import com.dortedex.aar.services.analytics.AnalyticsAPIClient
import com.dortedex.aar.services.analytics.toAnalyticsSystemType
import com.dortedex.aar.tokens.AuthenticationStorage
import com.dortedex.aar.util.SingleLiveEvent

class MainViewModel : BaseViewModel() {
    var previousDestinationID: Int? = null
        private set
    val currentDestinationID = MutableLiveData(R.id.landingFragment)

    val siteName = MutableLiveData<String>()

    val navigationDisconnect = SingleLiveEvent<Unit>()


    fun disconnect() {
        ConfigurationHelper.instance.apply {
            loadConfiguration()?.let { config ->
                AnalyticsAPIClient.logDisconnect(config.toAnalyticsSystemType())
            }
            deleteConfiguration()
        }
        AuthenticationStorage.instance.clearAsync()
        // The assignment, even of null, is what notifies the activity's observer, and the payload
        // is not used.
        navigationDisconnect.value = null
    }


    fun updateDestination(newDestinationID: Int) {
        // The starting value is landingFragment, so the first change records landingFragment as
        // the previous destination.
        previousDestinationID = currentDestinationID.value
        currentDestinationID.value = newDestinationID

        // Reloaded on every destination change, so it becomes null once the configuration is
        // deleted.
        siteName.value = ConfigurationHelper.instance.loadConfiguration()?.niceName
    }

}
