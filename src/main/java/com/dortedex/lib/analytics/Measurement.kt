package com.dortedex.lib.analytics

import android.os.Bundle
import java.util.Locale

/**
 * The abstract class for the measurement types.
 *
 * Note: The lap time keys and values will be in the order in which they were listened.
 *
 * @property timeProvider A class that can provide the current time in millis epoch.
 */
abstract class Measurement(protected val timeProvider: TimeProvider) {
	/**
	 * All possible measurement types.
	 */
	enum class MeasurementType {
		/**
		 * The lowercase names of these constants are the values written under
		 * MEASUREMENT_TYPE_PARAM_NAME, so renaming a constant changes the reported value.
		 */
		ABSOLUTE,
		RELATIVE,
		ACTIVE;
		override fun toString(): String {
			// Locale.US keeps the lowercase form, such as "active", the same on every device
			// locale, including those with different casing rules for i.
			return name.toLowerCase(Locale.US)
		}
	}

	/**
	 * A list of all the lap times, a lap time is considered a pair of the time at the moment the lap was added to the
	 * measurement and the key used for that lap.
	 */
	val lapTimes = mutableListOf<Pair<String, Long>>()

	/**
	 * The time at which this measurement was created.
	 */
	val initialTimestamp = timeProvider.currentTimeMillis()

	/**
	 * Add a lap time to this measurement.
	 *
	 * @param lapTimeKey the key to the timestamp of this lap time.
	 */
	fun logLapTime(lapTimeKey: String) = lapTimes.add(Pair(lapTimeKey, timeProvider.currentTimeMillis()))

	/**
	 * Get what measurement type this is.
	 *
	 * @return the measurement type.
	 */
	abstract fun getType(): MeasurementType

	/**
	 * Get Type and all lap times as a [Bundle]
	 * This is formatted in the structure of a analytics dump, using a [MEASUREMENT_TYPE_PARAM_NAME] key for the type.
	 *
	 * @param lastDurationParamName the name of the parameter that covers the total time between this measurement
	 * instantiation and the stop time, this will be appended last in the result.
	 * @return a bundle (analytics dump) containing the duration between all timestamps and with the type as metadata param.
	 */
	abstract fun getMeasurement(lastDurationParamName: String): Bundle

	companion object {
		/**
		 * The metadata param name for measurement type.
		 */
		const val MEASUREMENT_TYPE_PARAM_NAME = "measurement_type"
	}
}
