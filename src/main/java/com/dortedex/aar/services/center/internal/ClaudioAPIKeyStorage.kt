/*
 * Stores a single API key in encrypted shared preferences, using a secret key from the "AAR"
 * keystore helper. A process-wide instance is built from the application context by getInstance
 * and can be replaced through setInstance.
 */
package com.dortedex.aar.services.center.internal

import android.content.Context
import com.dortedex.aar.AarApplication
import com.dortedex.aar.util.OneParamSingletonHolder
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper

class ClaudioAPIKeyStorage private constructor(context: Context) :
    CryptoPrefsHelper(context, PREFS_NAME, KeyStoreHelper("AAR").getSecretKey()) {

    companion object {
        private const val PREFS_NAME = "claudio_api_key_prefs"
        private const val API_KEY_KEY = "api_key"

        /**
         * Get singleton instance of [ClaudioAPIKeyStorage]
         */
        fun getInstance(): ClaudioAPIKeyStorage = SingletonHolder.getInstance(AarApplication.context)

        /**
         * Set singleton instance of [ClaudioAPIKeyStorage]
         */
        fun setInstance(apiKeyStorage: ClaudioAPIKeyStorage) = SingletonHolder.setInstance(apiKeyStorage)

        /**
         * Passes the private constructor so the holder can create the instance from a Context.
         */
        private object SingletonHolder : OneParamSingletonHolder<ClaudioAPIKeyStorage, Context>(
            ::ClaudioAPIKeyStorage
        )
    }

    /**
     * Synchronized so reads and writes of the key on one instance do not interleave.
     */
    @Synchronized
    fun getApiKey(): String = getEncrypted(API_KEY_KEY)

    @Synchronized
    fun setApiKey(value: String) = prefs.edit().apply { putEncrypted(this, API_KEY_KEY, value) }.apply()
}
