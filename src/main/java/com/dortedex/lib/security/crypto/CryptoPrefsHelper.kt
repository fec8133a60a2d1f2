package com.dortedex.lib.security.crypto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.dortedex.lib.log.AxisLog
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * Shared preferences whose values are stored encrypted with [secretKey] (AES/CBC), each as
 * "base64(iv):base64(ciphertext)" with the fresh IV that the cipher chose for it.
 *
 * Without a key (the keystore failed) nothing is stored and every value reads as absent, so
 * nothing is ever written in clear.
 */
open class CryptoPrefsHelper(context: Context, prefsName: String, private val secretKey: SecretKey?) {

    protected val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Returns the decrypted value, or "" when it is absent or cannot be decrypted.
     */
    fun getEncrypted(key: String): String {
        val stored = prefs.getString(key, null) ?: return ""
        if (secretKey == null) return ""
        return try {
            val (iv, data) = stored.split(SEPARATOR, limit = 2).map { Base64.decode(it, Base64.NO_WRAP) }
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))
            String(cipher.doFinal(data), Charsets.UTF_8)
        } catch (e: GeneralSecurityException) {
            AxisLog.w("Could not decrypt the value of $key: ${e.message}")
            ""
        } catch (e: IllegalArgumentException) {
            AxisLog.w("Could not decode the value of $key: ${e.message}")
            ""
        } catch (e: IndexOutOfBoundsException) {
            AxisLog.w("Malformed value of $key")
            ""
        }
    }

    /**
     * Puts the encrypted value into [editor]; the caller applies it.
     */
    fun putEncrypted(editor: SharedPreferences.Editor, key: String, value: String) {
        if (secretKey == null) {
            AxisLog.w("No secret key, $key is not stored")
            return
        }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // The cipher chooses a fresh random IV for each value.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val data = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        editor.putString(key, encode(cipher.iv) + SEPARATOR + encode(data))
    }

    fun removeAsync(key: String) {
        prefs.edit().remove(key).apply()
    }

    fun clearAsync() {
        prefs.edit().clear().apply()
    }

    private fun encode(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    companion object {
        /**
         * PKCS5Padding is the JVM's name for the PKCS7 padding that the keystore key allows.
         */
        private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
        private const val SEPARATOR = ":"
    }
}
