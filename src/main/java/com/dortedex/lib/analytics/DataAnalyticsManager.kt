package com.dortedex.lib.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.log.AxisLog

/**
 * Collects analytics while the user's consent allows it. There is no analytics backend: each
 * screen, event and non-fatal error is written to the app's log, and dropped while consent is off.
 */
class DataAnalyticsManager private constructor() {

	@Volatile
	private var enabled = false

	fun initialize(context: Context, enabled: Boolean) {
		enable(context, enabled)
	}

	@Suppress("UNUSED_PARAMETER")
	fun enable(context: Context, enabled: Boolean) {
		this.enabled = enabled
	}

	fun setCurrentScreen(activity: Activity?, screenName: String?, screenClassOverride: String? = null) {
		if (!enabled) return
		AxisLog.i("Analytics screen: $screenName (${screenClassOverride ?: activity?.javaClass?.simpleName})")
	}

	fun logEvent(eventName: String, params: Bundle, type: EventType) {
		if (!enabled) return
		val values = params.keySet().sorted().joinToString { "$it=${params.get(it)}" }
		AxisLog.i("Analytics event: $eventName [$type] {$values}")
	}

	fun logNonFatalError(error: Throwable) {
		if (!enabled) return
		AxisLog.w("Analytics non-fatal error: $error", error)
	}

	companion object {
		private val instance = DataAnalyticsManager()

		@JvmStatic
		fun getInstance() = instance
	}
}
