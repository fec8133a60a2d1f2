/*
 * Checks persistence. Values written to the configuration, token, API key and fingerprint storages
 * must read back after Host.forgetSingletons() drops the in-memory instances. None of the secrets
 * may appear in clear in the raw SharedPreferences files. The second test writes configurations
 * through store(), in the same encrypted type/data shape the app reads. It shows that a record
 * missing a field, or of an unknown type, loads as null and the app then starts on Landing.
 */
package com.dortedex.aar

import com.dortedex.aar.services.center.internal.ClaudioAPIKeyStorage
import com.dortedex.aar.services.security.FingerprintStorage
import com.dortedex.aar.tokens.AuthenticationStorage
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** The storages keep their values encrypted across a restart; a broken stored configuration loads as none. */
class StorageTest : AppTest() {
    @Test
    fun savedValuesSurviveARestartEncrypted() {
        val relay = Systems.relay()
        Systems.save(relay)
        AuthenticationStorage.instance.apply { accessToken = "access-7f3a"; refreshToken = "refresh-91cc"; proxyUrl = "https://proxy.example/site-1/" }
        ClaudioAPIKeyStorage.getInstance().setApiKey("api-key-5d2e")
        FingerprintStorage.instance.storeFingerprint("ac:cc:8e:00:00:01", "4F:A1:77:0B")

        Host.forgetSingletons()
        assertEquals(relay, Systems.saved())
        with(AuthenticationStorage.instance) {
            // The proxy URL reads back without its trailing slash.
            assertEquals(listOf("access-7f3a", "refresh-91cc", "https://proxy.example/site-1"), listOf(accessToken, refreshToken, proxyUrl))
        }
        assertEquals("api-key-5d2e", ClaudioAPIKeyStorage.getInstance().getApiKey())
        // Stored under a lower-case MAC and found under the upper-case one, so the lookup ignores
        // the MAC's case.
        assertEquals("4F:A1:77:0B", FingerprintStorage.instance.loadFingerprint("AC:CC:8E:00:00:01"))

        val atRest = listOf("configuration_prefs", "token_prefs", "claudio_api_key_prefs", "certificate_prefs")
                .joinToString("\n") { Host.prefs(it).all.toString() }
        // A fragment of the fingerprint is enough to spot it in clear.
        listOf(relay.credentials.password, relay.niceName, "access-7f3a", "refresh-91cc", "proxy.example", "api-key-5d2e", "4F:A1")
                .forEach { assertFalse("'$it' in clear in $atRest", it in atRest) }
    }

    @Test
    fun aStoredConfigurationMissingAFieldOrOfAnUnknownTypeLoadsAsNone() {
        val relay = JSONObject(Gson().toJson(Systems.relay()))
        store("RELAY", relay)
        // The untouched record loads back equal, which shows that store() writes the format the
        // app reads.
        assertEquals(Systems.relay(), Systems.saved())

        store("RELAY", relay.apply { remove("credentials") })
        // Without the credentials field the record loads as no configuration at all.
        assertNull(Systems.saved())

        store("MESH", JSONObject(Gson().toJson(Systems.relay())))
        // An unknown type yields null even when its data is a valid relay.
        assertNull(Systems.saved())
        start()
        // A record that fails to load sends the start to Landing, as if nothing were saved.
        assertEquals(R.id.landingFragment, nav.currentDestination?.id)
    }

    /** Writes a stored configuration as the app would, encrypted, from the given type and data. */
    private fun store(type: String, data: JSONObject) {
        // The key comes from KeyStoreHelper("AAR"); the first load in the test succeeds only if
        // this matches the key the app decrypts with.
        val crypto = CryptoPrefsHelper(Host.app, "configuration_prefs", KeyStoreHelper("AAR").getSecretKey())
        Host.prefs("configuration_prefs").edit().also {
            // The data is stored as a JSON string inside the wrapper, not as a nested object.
            crypto.putEncrypted(it, "configuration", JSONObject().put("type", type).put("data", data.toString()).toString())
        }.commit()
    }
}
