package com.dortedex.aar.services.security

import android.content.Context
import com.dortedex.aar.AarApplication
import com.dortedex.aar.util.OneParamSingletonHolder
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper
import java.util.Locale

/**
 * A utility class used to store and retrieve certificate fingerprints.
 */
internal class FingerprintStorage private constructor(context: Context) :
    CryptoPrefsHelper(context, PREFS_NAME, KeyStoreHelper("AAR").getSecretKey()) {

    /**
     * Stores a certificate fingerprint for a given MAC address.
     *
     * @param mac The MAC address to which the fingerprint belongs.
     * @param fingerprint The fingerprint to be stored.
     */
    fun storeFingerprint(mac: String, fingerprint: String) {
        prefs.edit().apply {
            // Upper-casing with Locale.US makes "aa:bb" and "AA:BB" share one entry, whatever the
            // device locale.
            putEncrypted(this, mac.toUpperCase(Locale.US), fingerprint)
            apply()
        }
    }

    /**
     * Retrieves a certificate fingerprint for a given MAC address.
     *
     * @param mac The MAC address to which the fingerprint belongs.
     */
    fun loadFingerprint(mac: String): String? {
        val encrypted = getEncrypted(mac.toUpperCase(Locale.US))
        // An empty result counts as no pin, so the next certificate validated for this MAC is
        // accepted and stored.
        return if (encrypted == "") null else encrypted
    }

    /**
     * Clears a stored certificate fingerprint for a given MAC address.
     *
     * @param mac The MAC address to which the fingerprint belongs.
     */
    fun clearFingerprint(mac: String) {
        // Uses the same upper-cased key as store and load. Once the entry is gone, the next
        // certificate for this MAC is pinned afresh.
        removeAsync(mac.toUpperCase(Locale.US))
    }

    companion object {
        private const val PREFS_NAME = "certificate_prefs"

        /**
         * Replaces the object that instance returns, since both go through the same
         * SingletonHolder.
         */
        fun setInstance(instance: FingerprintStorage?) {
            SingletonHolder.setInstance(instance)
        }

        /**
         * Returns the singleton object of this type.
         *
         * @return the singleton object of this type.
         */
        val instance: FingerprintStorage
            get() = SingletonHolder.getInstance(AarApplication.context)

        /**
         * Singleton pattern implementation.
         */
        private object SingletonHolder : OneParamSingletonHolder<FingerprintStorage, Context>(::FingerprintStorage)
    }
}
