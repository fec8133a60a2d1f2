/*
 * Persists a single Configuration as an encrypted string under one preference key, wrapping it in
 * a JSON object that records the concrete subtype next to the Gson-serialized data.
 * saveConfiguration builds the wrapper through toJson and writes it through an editor.
 * loadConfiguration reads it back, and fromJson uses the type tag to pick the Gson target class.
 * Any parse failure is logged and turned into null, so callers simply see no configuration. The
 * helper is reached through a singleton built with the application context.
 */
package com.dortedex.aar.configuration

import android.content.Context

import com.dortedex.aar.AarApplication
import com.dortedex.aar.util.OneParamSingletonHolder
import com.dortedex.lib.log.AxisLog
import com.dortedex.lib.security.KeyStoreHelper
import com.dortedex.lib.security.crypto.CryptoPrefsHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException

import org.json.JSONException
import org.json.JSONObject

/**
 * Stores the current configuration encrypted in the shared preferences.
 */
class ConfigurationHelper private constructor(context: Context) : CryptoPrefsHelper(context, PREFS_NAME,
        KeyStoreHelper("AAR").getSecretKey()) {

    fun loadConfiguration(): Configuration? {
        // An empty stored string becomes null here, so fromJson is skipped and null is returned.
        val serializedData = getEncrypted(CONFIGURATION_KEY).takeUnless { it == "" }
        return serializedData?.let { fromJson(it) }
    }

    fun saveConfiguration(configuration: Configuration) {
        with(prefs.edit()) {
            putEncrypted(this, CONFIGURATION_KEY, toJson(configuration))
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    fun deleteConfiguration() {
        removeAsync(CONFIGURATION_KEY)
    }

    /**
     * Constant names are stored as text, so renaming one makes previously saved data fail valueOf
     * and load as null.
     */
    private enum class Type {
        RELAY, EDGE, CENTER
    }

    companion object {
        var instance: ConfigurationHelper
            get() = SingletonHolder.getInstance(AarApplication.context)
            set(value) {
                SingletonHolder.setInstance(value)
            }

        private const val PREFS_NAME = "configuration_prefs"
        private const val CONFIGURATION_KEY = "configuration"
        /**
         * The wrapper looks like {"type":"EDGE","data":"{...}"}; data holds the Gson output as an
         * escaped string, not as a nested object.
         */
        private const val TYPE_KEY = "type"
        private const val DATA_KEY = "data"

        /**
         * Using the constructor as a function for that single parameter.
         */
        private object SingletonHolder : OneParamSingletonHolder<ConfigurationHelper, Context>(::ConfigurationHelper)

        /**
         * Created on first use and shared by both directions.
         */
        private val gson by lazy { Gson() }

        private fun fromJson(serializedData: String): Configuration? {
            var configuration: Configuration? = null
            try {
                val wrapper = JSONObject(serializedData)
                // getString throws JSONException when the key is absent, and valueOf throws
                // IllegalArgumentException for an unknown name; both are caught below.
                val type = Type.valueOf(wrapper.getString(TYPE_KEY))
                val data = wrapper.getString(DATA_KEY)
                configuration = when(type) {
                    // Gson can fill non-null Kotlin properties with null. copy() reruns the
                    // constructor's checks, which then throw.
                    Type.RELAY -> gson.fromJson(data, RelayConfiguration::class.java).verifyGsonBy { copy() }
                    Type.EDGE -> gson.fromJson(data, EdgeConfiguration::class.java).verifyGsonBy { copy() }
                    Type.CENTER -> gson.fromJson(data, CenterConfiguration::class.java).verifyGsonBy { copy() }
                }
            } catch (e: JsonParseException) {
                AxisLog.w("Could not parse a Configuration from data, fallback to no configuration: ${e.message}")
            } catch (e: JSONException) {
                AxisLog.w("Could not parse a Configuration from data, fallback to no configuration: ${e.message}")
            } catch (e: IllegalArgumentException) {
                // This is thrown by Type.valueOf for an unknown stored type.
                AxisLog.w("Could not parse a Configuration from data, fallback to no configuration: ${e.message}")
            }
            return configuration
        }

        private fun toJson(configuration: Configuration?): String {
            val wrapper = JSONObject()
            // There is no else branch, so any other value, including null, gets no type field, and
            // loading it later fails in getString.
            when {
                configuration is RelayConfiguration -> wrapper.put(TYPE_KEY, Type.RELAY.name)
                configuration is EdgeConfiguration -> wrapper.put(TYPE_KEY, Type.EDGE.name)
                configuration is CenterConfiguration -> wrapper.put(TYPE_KEY, Type.CENTER.name)
            }
            wrapper.put(DATA_KEY, gson.toJson(configuration))
            return wrapper.toString()
        }
    }
}

/**
 * Runs [block] on an object created by Gson, turning the NullPointerException (or
 * IllegalArgumentException) thrown for missing non-null values into a JsonParseException.
 */
private inline fun <T> T.verifyGsonBy(block: T.() -> Unit) : T {
    try {
        block()
    } catch (e: IllegalArgumentException) {
        throw JsonParseException(e)
    } catch (e: NullPointerException) {
        throw JsonParseException(e)
    }
    // The receiver is returned, not the copy made by block.
    return this
}
