package com.dortedex.lib.analytics

import android.os.Bundle

/**
 * An active time measurement.
 *
 * See superclass [Measurement].
 *
 * @property timeProvider A class that can provide the current time in millis epoch.
 * @property activeTimeParamName The name of the active time key.
 * @param active Determines if the active time is currently active or not.
 */
class ActiveTimeMeasurement(timeProvider: TimeProvider, private val activeTimeParamName: String,
                            active: Boolean) : Measurement(timeProvider) {
	public var currentlyActive = active
		set(value) {
			// Setting the same state again is ignored, so a second true does not restart the span.
			if (value == field) return

			if (value) {
				lastStartTime = timeProvider.currentTimeMillis()
			} else {
				// This closes the open active span. Active from 1000 to 1600 adds 600.
				activeTime += (timeProvider.currentTimeMillis() - lastStartTime)
			}

			field = value
		}

	private var activeTime = 0L
	private var lastStartTime = initialTimestamp

	override fun getMeasurement(lastDurationParamName: String): Bundle {
		return Bundle().apply {
			putString(Measurement.MEASUREMENT_TYPE_PARAM_NAME, getType().toString())
			// Forcing inactive folds a still-open active span into activeTime before it is
			// written.
			currentlyActive = false
			putLong(activeTimeParamName, activeTime)

			// Append an extra duration as the last duration.
			putLong(lastDurationParamName, timeProvider.currentTimeMillis() - initialTimestamp)
		}
	}

	/**
	 * Get what measurement type this is.
	 *
	 * @return the measurement type.
	 */
	override fun getType(): MeasurementType {
		return MeasurementType.ACTIVE
	}

}
