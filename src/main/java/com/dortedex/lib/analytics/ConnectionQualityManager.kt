package com.dortedex.lib.analytics

import com.dortedex.lib.log.AxisLog
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.facebook.network.connectionclass.DeviceBandwidthSampler

/**
 * Can be used to monitor the network connection quality.
 *
 * Note: Only one listener can be registered at a time. At the end of a client's life cycle they should unregisterForConnectionQualityChange.
 */
object ConnectionQualityManager : ConnectionClassManager.ConnectionClassStateChangeListener {
	interface ConnectionQualityListener {
		/**
		 * Client can override this function in order to get want kind of action to take
		 * when connection quality changes.
		 *
		 * Note: The client has to know how to react on unknown as well.
		 *
		 * @param newQuality The new quality that the connection has.
		 */
		fun connectionChanged(newQuality: ConnectionQuality)
	}

	// Listens to changes in the connection quality.
	var connectionQualityListener: ConnectionQualityListener? = null
	/**
	 * Starts as UNKNOWN, so an UNKNOWN report before any other change is never passed on.
	 */
	var connectionQuality: ConnectionQuality = ConnectionQuality.UNKNOWN

	/**
	 * If a connection quality listener has registered they will get contacted when
	 * any client on the DeviceBandwidthSampler has found that the connection quality
	 * has changed. If the new bandwidthState is the same as the old one no action will be taken.
	 */
	override fun onBandwidthStateChange(bandwidthState: ConnectionQuality) {
		// Return if no listener has registered or if the connection class has not changed.
		if (connectionQuality == bandwidthState ||
				connectionQualityListener == null) {
			// The stored quality is not updated while no listener is registered. After
			// registering, a new state equal to the last stored value is not reported.
			return
		}

		AxisLog.d("Connection quality has changed from $connectionQuality to -> $bandwidthState")
		// The listener runs before connectionQuality is updated, so during the callback it still
		// holds the previous value.
		connectionQualityListener?.connectionChanged(bandwidthState)
		connectionQuality = bandwidthState
	}

	/**
	 * Register a client as a listener for connection quality change.
	 * Note: If a connectionQualityListener has already been registered it will be replaced.
	 *
	 * Note: Do not forget to call unregisterForConnectionQualityChange at the end of your clients life cycle. If not your client will continue to live on.
	 *
	 * @param connectionQualityListener The [ConnectionQualityListener] that should listen on the connection quality change.
	 */
	fun registerForConnectionQualityChange(connectionQualityListener: ConnectionQualityListener) {
		AxisLog.d("Registered as listener for connection changes")

		// Any earlier listener is replaced without notice; only one client is served.
		this.connectionQualityListener = connectionQualityListener

		// Make sure that the state is catched.
		ConnectionClassManager.getInstance().register(this)
		DeviceBandwidthSampler.getInstance().startSampling()
	}

	/**
	 * Remove the connectionListener if it exist.
	 */
	fun unregisterForConnectionQualityChange() {
		AxisLog.d("Unregistered as listener for connection changes")

		// Stop to catch any state.
		DeviceBandwidthSampler.getInstance().stopSampling()
		ConnectionClassManager.getInstance().remove(this)
		// connectionQuality is kept after unregistering, so a later listener only hears of changes
		// away from that value.
		connectionQualityListener = null
	}
}
