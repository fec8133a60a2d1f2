package com.dortedex.aar.tokens

import android.content.Context
import com.dortedex.aar.AarApplication
import com.dortedex.aar.util.OneParamSingletonHolder
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper

/**
 * A storage class used to store and retrieve the different authentication tokens and proxy server URL
 * to be used by other classes in this library.
 */
class AuthenticationStorage private constructor(context: Context) : CryptoPrefsHelper(
    context,
    PREFS_NAME,
    KeyStoreHelper("AAR").getSecretKey()
) {

    /**
     * Stores or retrieves the access token to be used when accessing the proxy server.
     */
    var accessToken: String
        /**
         * Every accessor here is synchronized on this instance, so reads and writes of the three
         * values share one lock.
         */
        @Synchronized get() = getEncrypted(ACCESS_TOKEN_KEY)
        @Synchronized set(value) {
            prefs.edit().apply {
                putEncrypted(this, ACCESS_TOKEN_KEY, value)
                apply()
            }
        }

    /**
     * Stores or retrieves the refresh token to be used when refreshing the proxy server access token.
     */
    var refreshToken: String
        @Synchronized get() = getEncrypted(REFRESH_TOKEN_KEY)

        @Synchronized set(value) {
            prefs.edit().apply {
                putEncrypted(this, REFRESH_TOKEN_KEY, value)
                apply()
            }
        }

    /**
     * Stores or retrieves the proxy server URL.
     */
    var proxyUrl: String
        @Synchronized get() = getEncrypted(PROXY_URL_KEY)
        @Synchronized set(value) {
            prefs.edit().apply {
                // Trailing slashes are stripped before storing, so "base//" is stored as "base"
                // and read back that way.
                putEncrypted(this, PROXY_URL_KEY, value.trimEnd('/'))
                apply()
            }
        }

    companion object {
        /**
         * This uses the same "AAR" keystore alias as FingerprintStorage but a separate prefs file.
         * Renaming a key below makes its stored value unreachable.
         */
        private const val PREFS_NAME = "token_prefs"
        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val REFRESH_TOKEN_KEY = "refresh_token"
        private const val PROXY_URL_KEY = "proxy_url"

        fun setInstance(instance: AuthenticationStorage?) {
            SingletonHolder.setInstance(instance)
        }

        /**
         * Returns the singleton object of this class.
         */
        val instance: AuthenticationStorage
            get() = SingletonHolder.getInstance(AarApplication.context)

        /**
         * Singleton pattern implementation.
         */
        private object SingletonHolder :
            OneParamSingletonHolder<AuthenticationStorage, Context>(::AuthenticationStorage)
    }
}
