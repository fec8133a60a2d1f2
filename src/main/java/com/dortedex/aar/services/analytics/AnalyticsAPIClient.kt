/*
 * Sends the app's analytics through the DataAnalyticsManager singleton: screen views, feature
 * events with timing and success or error status, and privacy consent changes. configure should
 * run first. It reads the consent preference, initializes the manager with it and registers a
 * listener that turns collection on or off when that preference changes. The public log methods
 * build a parameter Bundle. Private helpers add a status/reason pair and any duration stopped
 * under a TimeKeys entry. Every event path ends in the private log, which copies the parameters
 * into a new Bundle for the manager.
 */
package com.dortedex.aar.services.analytics

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.dortedex.aar.R
import com.dortedex.lib.analytics.DataAnalyticsManager
import com.dortedex.lib.analytics.DurationLogger
import com.dortedex.lib.analytics.events.EventBuilder
import com.dortedex.lib.analytics.events.constants.EventType
import com.dortedex.lib.log.AxisLog

object AnalyticsAPIClient {

    /**
     * niceName is the readable label that setCurrentScreen sends; the enum constant's own name is
     * never sent for screens.
     */
    enum class ScreenName(val niceName: String) {
        LANDING("Landing"),
        DISCOVERY("Discovery"),
        LOCAL_LOGIN("Local login"),
        SITES("Sites"),
        ZONES("Zones"),
        VOLUME_CONTROL("Volume control"),
        SETTINGS("Settings"),
        SELECTOR("App selector")
    }

    enum class ConnectType {
        LOCAL,
        REMOTE
    }

    enum class SystemType {
        RELAY,
        EDGE,
        CENTER
    }

    /**
     * Categories, events and parameter keys are sent as their lowercase constant names through
     * analyticsId, so VOLUMECONTROL goes out as "volumecontrol" and NBR_ZONES as "nbr_zones".
     */
    enum class AarCategory {
        LANDING, LOGIN, ZONES, VOLUMECONTROL, MYAXIS
    }

    enum class AarEvent {
        CONNECT, SYSTEMCLICKED, SETVOLUME, GETVOLUME, PROXYLOAD, DISCONNECT
    }

    enum class AarParam {
        NBR_RELAY_SYSTEMS, NBR_EDGE_SYSTEMS, NBR_ZONES, NBR_SITES
    }

    /**
     * Keys passed to DurationLogger.stopMeasurement. If no measurement comes back for a key, the
     * event is still logged, only without timing fields.
     */
    object TimeKeys {
        const val DISCOVERY = "discovery"
        const val LOGIN = "login"
        const val ZONES = "zones"
        const val GET_VOLUME = "get_volume"
        const val SET_VOLUME = "set_volume"
        const val SITES_LOAD = "sites_load"
        const val PROXY_URL_LOAD = "proxy_url_load"
        const val MY_AXIS = "my_axis"
    }

    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly. Without this strong reference it could be garbage collected, and consent changes
     * would no longer reach the manager.
     */
    private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Consent comes from the default shared preferences under the key string resource. It falls
     * back to the boolean resource default when the key is unset.
     */
    fun configure(context: Context) {
        val analyticsKey = context.getString(R.string.settings_analytics_key)
        val analyticsDefault = context.resources.getBoolean(R.bool.data_collection_allowed_default)
        val analyticsAllowed =
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                analyticsKey,
                analyticsDefault
            )
        val analyticsManager = DataAnalyticsManager.getInstance()

        AxisLog.i("Analytics " + if (analyticsAllowed) "enabled" else "disabled")
        analyticsManager.initialize(
            context,
            analyticsAllowed
        )

        preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(preferences: SharedPreferences, key: String?) {
                // Only the consent key is acted on; changes to every other preference pass through
                // untouched.
                if (key == analyticsKey) {
                    val allowed = preferences.getBoolean(key, analyticsDefault)
                    //Make sure to log event before revoking consent
                    if (!allowed) {
                        logOptOut()
                    }
                    analyticsManager.enable(context, allowed)
                    // Opt-in is logged after enable, so the event is sent once collection has been
                    // switched on rather than before.
                    if (allowed) {
                        logOptIn()
                    }
                }
            }
        }

        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * Only the fragment's runtime class simple name is used, as the screen class; activity is
     * passed through even when null.
     */
    fun setCurrentScreen(activity: Activity?, screenName: ScreenName, fragment: Fragment) {
        DataAnalyticsManager.getInstance().setCurrentScreen(activity, screenName.niceName, fragment.javaClass.simpleName)
    }

    fun logConnectButtonClicked(type: ConnectType) {
        val category = AarCategory.LANDING.analyticsId()
        val event = AarEvent.CONNECT.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
        }
        log(category, event, params, EventType.FEATURE)
    }

    fun logDiscoverySystemClicked(type: SystemType, nbrRelaySystems: Int, nbrEdgeSystems: Int) {
        val event = AarEvent.SYSTEMCLICKED.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
            putInt(AarParam.NBR_RELAY_SYSTEMS.analyticsId(), nbrRelaySystems)
            putInt(AarParam.NBR_EDGE_SYSTEMS.analyticsId(), nbrEdgeSystems)
        }
        // Discovery uses the literal "discovery" category instead of an AarCategory value, and
        // carries no status or reason fields.
        log("discovery", event, addTimeMeasurement(params, TimeKeys.DISCOVERY), EventType.FEATURE)
    }

    fun logLocalLoginSuccess(type: SystemType) {
        logLocalLogin(type)
    }

    fun logLocalLoginFailed(type: SystemType, reason: String) {
        logLocalLogin(type, reason)
    }

    fun logZonesLoadSuccess(type: SystemType, nbrZones: Int) {
        // The argument is named because reason comes before nbrZones in logZonesLoad.
        logZonesLoad(type, nbrZones = nbrZones)
    }

    fun logZonesLoadFailed(type: SystemType, reason: String) {
        logZonesLoad(type, reason)
    }

    fun logGetVolumeSuccess(type: SystemType) {
        logVolume(type, AarEvent.GETVOLUME, TimeKeys.GET_VOLUME)
    }

    fun logGetVolumeFailed(type: SystemType, reason: String) {
        logVolume(type, AarEvent.GETVOLUME, TimeKeys.GET_VOLUME, reason)
    }

    fun logSetVolumeSuccess(type: SystemType) {
        logVolume(type, AarEvent.SETVOLUME, TimeKeys.SET_VOLUME)
    }

    fun logSetVolumeFailed(type: SystemType, reason: String) {
        logVolume(type, AarEvent.SETVOLUME, TimeKeys.SET_VOLUME, reason)
    }

    fun logSitesLoadSuccess(nbrSites: Int) {
        logSitesLoad(nbrSites = nbrSites)
    }

    fun logSitesLoadFailed(reason: String) {
        logSitesLoad(reason)
    }

    fun logProxyUrlLoadSuccess() {
        logProxyUrlLoad()
    }

    fun logProxyUrlLoadFailed(reason: String) {
        logProxyUrlLoad(reason)
    }

    fun logMyAxisSignInSuccessful() {
        logMyAxisSignIn()
    }

    fun logMyAxisSignInFailed(reason: String) {
        logMyAxisSignIn(reason)
    }

    fun logPrivacyPolicyClicked() {
        log("privacy", "privacypolicy")
    }

    fun logDisconnect(type: SystemType) {
        val event = AarEvent.DISCONNECT.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
        }
        log("general", event, params, EventType.FEATURE)
    }

    fun logNonFatalError(error: Throwable) {
        DataAnalyticsManager.getInstance().logNonFatalError(error)
    }

    /**
     * Success and failure share this path and differ only in reason. For example,
     * logLocalLoginFailed(EDGE, "timeout") sends type=edge, status=error and reason=timeout, plus
     * any login duration.
     */
    private fun logLocalLogin(type: SystemType, reason: String? = null) {
        val category = AarCategory.LOGIN.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
        }
        log(
            category,
            "signin",
            addTimeMeasurement(addStatus(params, reason), TimeKeys.LOGIN),
            EventType.FEATURE
        )
    }

    private fun logZonesLoad(type: SystemType, reason: String? = null, nbrZones: Int? = null) {
        val category = AarCategory.ZONES.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
            // The zone count is added only when given, which the success wrapper does and the
            // failure wrapper does not.
            nbrZones?.let { putInt(AarParam.NBR_ZONES.analyticsId(), it) }
        }
        log(
            category,
            "refresh",
            addTimeMeasurement(addStatus(params, reason), TimeKeys.ZONES),
            EventType.FEATURE
        )
    }

    /**
     * Serves both get and set volume. Callers pair each event with its own time key, so a set call
     * never stops the get measurement.
     */
    private fun logVolume(type: SystemType, event: AarEvent, timeKey: String, reason: String? = null) {
        val category = AarCategory.VOLUMECONTROL.analyticsId()
        val params = Bundle().apply {
            putString("type", type.analyticsId())
        }
        log(
            category,
            event.analyticsId(),
            addTimeMeasurement(addStatus(params, reason), timeKey),
            EventType.FEATURE
        )
    }

    private fun logSitesLoad(reason: String? = null, nbrSites: Int? = null) {
        val params = Bundle().apply {
            nbrSites?.let { putInt(AarParam.NBR_SITES.analyticsId(), it) }
        }
        // Site events carry no "type" parameter, only the optional count, the status and the
        // timing.
        log("site", "refresh", addTimeMeasurement(addStatus(params, reason), TimeKeys.SITES_LOAD), EventType.FEATURE)
    }

    private fun logProxyUrlLoad(reason: String? = null) {
        val event = AarEvent.PROXYLOAD.analyticsId()
        // Starts from an empty Bundle, so only status, reason and timing are sent.
        log("site", event, addTimeMeasurement(
                addStatus(Bundle(), reason), TimeKeys.PROXY_URL_LOAD), EventType.FEATURE
        )
    }

    private fun logMyAxisSignIn(reason: String? = null) {
        log(AarCategory.MYAXIS.analyticsId(), "signin", addTimeMeasurement(
                addStatus(Bundle(), reason), TimeKeys.MY_AXIS), EventType.FEATURE
        )
    }

    /**
     * Public because the preference listener calls it. It is sent as INFO rather than FEATURE,
     * with no parameters.
     */
    fun logOptIn() {
        log("privacy", "optin", type = EventType.INFO)
    }

    fun logOptOut() {
        log("privacy", "optout", type = EventType.INFO)
    }

    /**
     * Copying into a new Bundle leaves the caller's Bundle out of what the manager receives. A
     * null params sends an empty Bundle.
     */
    private fun log(category: String, event: String, params: Bundle? = null, type: EventType = EventType.FEATURE) {
        val bundle = Bundle()
        params?.let { bundle.putAll(it) }
        DataAnalyticsManager.getInstance().logEvent(EventBuilder.getEvent(category, event), bundle, type)
    }

    /**
     * Mutates and returns the same Bundle so it can be nested around addStatus.
     */
    private fun addTimeMeasurement(bundle: Bundle, key: String): Bundle {
        DurationLogger.stopMeasurement(key)?.let { measurement ->
            bundle.putAll(measurement)
        }
        return bundle
    }

    /**
     * Any non-null reason marks the event "error" and is stored under "reason"; a null reason
     * gives "success" with no reason key.
     */
    private fun addStatus(bundle: Bundle, reason: String? = null): Bundle {
        bundle.putString("status", if (reason != null) "error" else "success")
        reason?.let { bundle.putString("reason", reason) }
        return bundle
    }

}
