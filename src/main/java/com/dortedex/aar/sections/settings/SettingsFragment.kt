package com.dortedex.aar.sections.settings

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.dortedex.aar.R
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

/**
 * The settings screen. The analytics consent switch needs no code here: AnalyticsAPIClient
 * listens to its preference.
 */
class SettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        findPreference<Preference>(getString(R.string.settings_privacy_policy_key))?.setOnPreferenceClickListener {
            AnalyticsAPIClient.logPrivacyPolicyClicked()
            true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, as BaseFragment does for the other screens.
        AnalyticsAPIClient.setCurrentScreen(activity, AnalyticsAPIClient.ScreenName.SETTINGS, fragment = this)
    }
}
