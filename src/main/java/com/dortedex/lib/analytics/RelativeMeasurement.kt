package com.dortedex.lib.analytics

import android.os.Bundle

/**
 * A relative measurement.
 *
 * See superclass [Measurement].
 *
 * @property timeProvider A class that can provide the current time in millis epoch.
 */
class RelativeMeasurement(timeProvider: TimeProvider) : Measurement(timeProvider) {
	override fun getMeasurement(lastDurationParamName: String): Bundle {
		return Bundle().apply {
			putString(Measurement.MEASUREMENT_TYPE_PARAM_NAME, getType().toString())
			// Each lap is measured from the previous lap, the first from the start. Laps at
			// start+200 and start+500 give 200 and 300. The fold yields the last lap time, or the
			// start if there are no laps.
			val startDuration = lapTimes.fold(initialTimestamp) { acc, lapTime ->
				putLong(lapTime.first, lapTime.second - acc)
				lapTime.second
			}

			// Append an extra duration for the time elapsed from the last time stamp to now
			putLong(lastDurationParamName, timeProvider.currentTimeMillis() - startDuration)
		}
	}

	/**
	 * Get what measurement type this is.
	 *
	 * @return the measurement type.
	 */
	override fun getType(): MeasurementType {
		return MeasurementType.RELATIVE
	}

}
