package com.dortedex.lib.analytics

import android.app.Activity
import androidx.fragment.app.Fragment

object AnalyticsScreen {
	/**
	 * Call when a [Fragment] is entered.
	 * The lib analytics will automatically set the name to be the class fragment name.
	 *
	 * @param activity The containing activity of the [Fragment]. If null nothing will happen.
	 * @param fragment The [Fragment] that is being entered.
	 */
	fun logEntered(activity: Activity?, fragment: Fragment) {
		activity?.run {
			val fragmentName = fragment.javaClass.simpleName
			// The fragment's simple class name is passed as both name arguments.
			DataAnalyticsManager.getInstance().setCurrentScreen(activity, fragmentName, fragmentName)
		}
	}

	/**
	 * Call when a [Fragment] is going to be removed.
	 *
	 * @param activity The containing activity of the fragment.
	 */
	fun logExit(activity: Activity?) {
		activity?.run {
			// Both names are null here instead of naming the screen being left.
			DataAnalyticsManager.getInstance().setCurrentScreen(activity, null, null)
		}
	}


	/**
	 * Call this method to set the current screen to the given screen name.
	 *
	 * @param activity The containing activity of the [Fragment]. If null nothing will happen.
	 * @param screenName The name of the screen.
	 */
	fun logScreenName(activity: Activity?, screenName: String) {
		activity?.run {
			// Unlike logEntered, only the screen name is passed, using the shorter overload.
			DataAnalyticsManager.getInstance().setCurrentScreen(this, screenName)
		}
	}
}
