package com.dortedex.lib.analytics

import android.os.Bundle

/**
 * An absolute measurement.
 *
 * See superclass [Measurement].
 *
 * @property timeProvider A class that can provide the current time in millis epoch.
 */
class AbsoluteMeasurement(timeProvider: TimeProvider) : Measurement(timeProvider) {

	override fun getMeasurement(lastDurationParamName: String): Bundle {
		return Bundle().apply {
			putString(Measurement.MEASUREMENT_TYPE_PARAM_NAME, getType().toString())
			lapTimes.forEach {
				// Each lap is measured from the start, not from the previous lap. Laps at
				// start+200 and start+500 give 200 and 500. A repeated lap key keeps only its last
				// value.
				putLong(it.first, it.second - initialTimestamp)
			}

			// Append an extra duration for the time elapsed from the start time stamp to now
			putLong(lastDurationParamName, timeProvider.currentTimeMillis() - initialTimestamp)
		}
	}

	/**
	 * Get what measurement type this is.
	 *
	 * @return the measurement type.
	 */
	override fun getType(): MeasurementType {
		return MeasurementType.ABSOLUTE
	}
}
