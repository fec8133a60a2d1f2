package com.dortedex.lib.analytics

import android.os.Bundle
import com.dortedex.lib.log.AxisLog
import java.util.concurrent.ConcurrentHashMap

/**
 * Can measure certain times of a client. This utility makes it easy to provide the relevant measurements to analytics.
 *
 * Usage example:
 * To be able to find the time from the start of the activity of a app to when the first authenticated view loaded can
 * be done like this:
 *  1. In the LauncherActivitys onCreate use startAbsoluteMeasurement.
 *  ```
 *  DurationLogger.startAbsoluteMeasurement(BundleHelper.APP_OPEN_EVENT_NAME)
 *  ```
 *  2. In the onCreate of the activity/fragment that should be measured use lapTimeMeasurement
 *  ```
 *  DurationLogger.lapTimeMeasurement(BundleHelper.APP_OPEN_EVENT_NAME, "AuthenticatedView")
 *  ```
 *  3. At the time of the firebase event use stopMeasurement
 *  ```
 *  DurationLogger.stopMeasurement(BundleHelper.APP_OPEN_EVENT_NAME).let {
 *  			DataAnalyticsManager.getInstance().logEvent("AppOpen", it)
 *  		}
 *  ```
 */
object DurationLogger {
	/**
	 * The concurrent map lets measurements be started, lapped and stopped from different threads
	 * by key.
	 */
	private val measurements = ConcurrentHashMap<String, Measurement>()

	/**
	 * Start an absolute measurement.
	 *
	 * See class [AbsoluteMeasurement]
	 *
	 * @param measurementKey the measurement to start. The key is used by the client.
	 * @param timeProvider A class that can provide the current time in millis epoch.
	 */
	@JvmOverloads
	fun startAbsoluteMeasurement(measurementKey: String, timeProvider: TimeProvider = TimeProvider) {
		// Starting with a key already in use replaces that measurement and discards its laps. The
		// same holds for the other start methods.
		measurements[measurementKey] = AbsoluteMeasurement(timeProvider)
	}

	/**
	 * Start a relative measurement.
	 *
	 * See class [RelativeMeasurement]
	 *
	 * @param measurementKey the measurement to start. The key is used by the client.
	 * @param timeProvider A class that can provide the current time in millis epoch.
	 */
	@JvmOverloads
	fun startRelativeMeasurement(measurementKey: String, timeProvider: TimeProvider = TimeProvider) {
		measurements[measurementKey] = RelativeMeasurement(timeProvider)
	}

	/**
	 * Start a active measurement.
	 *
	 * See class [ActiveTimeMeasurement]
	 *
	 * @param measurementKey the measurement to start. The key is used by the client.
	 * @param timeProvider A class that can provide the current time in millis epoch.
	 * @param activeTimeKey the active time key.
	 * @param active the starting active state, default not active.
	 */
	@JvmOverloads
	fun startActiveTimeMeasurement(measurementKey: String, timeProvider: TimeProvider = TimeProvider,
	                               activeTimeKey: String = "active_time", active: Boolean = false) {
		measurements[measurementKey] = ActiveTimeMeasurement(timeProvider, activeTimeKey, active)
	}

	/**
	 * Set the active state of a active time measurement.
	 *
	 * @param measurementKey the measurement to edit, active time measurement expected.
	 * @param active the wanted active state of the measurement.
	 */
	fun setActiveTimeState(measurementKey: String, active: Boolean) {
		// A missing key, or a measurement that is not an active time one, is logged and ignored.
		val measurement = measurements[measurementKey] as? ActiveTimeMeasurement ?: run {
			AxisLog.w("No measured duration for analytics with key $measurementKey could be found.")
			return
		}
		measurement.currentlyActive = active
	}

	/**
	 * Add a lap time to the current measurement.
	 *
	 * @param measurementKey the key to the measurement to add a lap time to.
	 * @param lapTimeKey the key to the timestamp of this lap time.
	 */
	fun lapTimeMeasurement(measurementKey: String, lapTimeKey: String) {
		// A lap on an unknown key is logged and dropped. It never starts a new measurement.
		measurements[measurementKey]?.logLapTime(lapTimeKey)
				?: AxisLog.w("No measured duration for analytics with key $measurementKey could be found.")
	}

	/**
	 * Stop and get the measurements.
	 * Note: Stopping will make sure that the measurement is no longer available to be added to or get info from.
	 *
	 * @param measurementKey the measurement to stop.
	 * @param lastDurationParamName the name of the parameter that covers the total time between the measurement
	 * start and the stop time.
	 * @return the start time and any laps, this bundle will be the argument you want to send in your analytics event.
	 */
	@JvmOverloads
	fun stopMeasurement(measurementKey: String, lastDurationParamName: String = "time"): Bundle? {
		// Removing before building the bundle means a key can be stopped only once; a second stop
		// logs and returns null. The log call's result is mapped to null for the unknown-key case.
		return (measurements.remove(measurementKey)?.getMeasurement(lastDurationParamName))
				?: AxisLog.w("No measured duration for analytics with key $measurementKey could be found.").let { null }
	}
}
