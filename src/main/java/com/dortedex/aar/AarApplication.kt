/*
 * Application subclass that saves itself as a process-wide context, switches developer features
 * off and then configures analytics with that context.
 */
package com.dortedex.aar

import android.app.Application
import android.content.Context

import com.dortedex.aar.services.analytics.AnalyticsAPIClient

class AarApplication: Application() {

    companion object {
        lateinit var context: Context
            private set

        var devFeaturesEnabled = false
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Reading context before this assignment throws, because it is lateinit.
        context = this
        devFeaturesEnabled = false
        AnalyticsAPIClient.configure(context)
    }
}
