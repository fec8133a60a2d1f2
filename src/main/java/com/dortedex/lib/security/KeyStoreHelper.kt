package com.dortedex.lib.security

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.dortedex.lib.log.AxisLog
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Help class to retrieve a secret key from the default keystore.
 * If key does not already exist it will be created during key retrieval.
 */
class KeyStoreHelper(
        private val keyStoreAlias: String,
        private val keyAlgorithm: String = DEFAULT_ALGORITHM,
        private val keyLength: Int = DEFAULT_KEY_LENGTH) {

    private var secretKey: SecretKey? = null

    private val keyGenParameterBuilder: KeyGenParameterSpec.Builder =
            KeyGenParameterSpec.Builder(keyStoreAlias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)

    /**
     * Retrieve an existing secret key or creates one.
     *
     * @return Secret key object or null.
     */
    fun getSecretKey(): SecretKey? {
        // A cached key is reused; a null result is not cached, so later calls retry the keystore.
        if (secretKey != null) return secretKey

        var secretKeyWrapper = getSecretKeyEntry()

        if (secretKeyWrapper == null) {
            // The return value is ignored; the second lookup alone decides, returning null if
            // generation failed.
            createKey()
            secretKeyWrapper = getSecretKeyEntry()
        }

        secretKey = secretKeyWrapper?.secretKey
        return secretKey
    }

    /**
     * Retrieve an existing secret key entry.
     *
     * @return [KeyStore.SecretKeyEntry] or null.
     */
    private fun getSecretKeyEntry(): KeyStore.SecretKeyEntry? {
        try {
            val keyStore = getKeyStore()
            return keyStore?.getEntry(keyStoreAlias, null) as KeyStore.SecretKeyEntry?
        } catch (e: GeneralSecurityException) {
            // Only these three are logged and mapped to null; any other security exception
            // propagates.
            if (e !is NoSuchAlgorithmException && e !is KeyStoreException
                    && e !is UnrecoverableEntryException) throw e

            AxisLog.e("Failed to retrieve secret key entry from keyStore: ${e.message}")
        }

        return null
    }

    /**
     * Creates a new key to be used in the secure storage.
     *
     * @return True if successfully created key, otherwise false.
     */
    private fun createKey(): Boolean {
        val keyGenerator = setupKeyGenerator()
        // Generating with the AndroidKeyStore provider persists the key under the alias, so the
        // next entry lookup finds it.
        keyGenerator?.generateKey()
        return keyGenerator != null
    }

    /**
     * Accesses the Android key store.
     *
     * @return [KeyStore] or null.
     */
    private fun getKeyStore(): KeyStore? {
        var keyStore: KeyStore? = null

        try {
            val instance = KeyStore.getInstance(ANDROID_KEYSTORE_PROVIDER)
            // The Android keystore must be loaded, with null parameters, before entries can be
            // read.
            instance.load(null)
            keyStore = instance
        } catch (e: Exception) {
            // Exceptions outside these four types, including runtime ones, are rethrown.
            if (e !is IOException && e !is KeyStoreException && e !is NoSuchAlgorithmException
                    && e !is CertificateException) throw e

            AxisLog.e("KeyStore could not be loaded: ${e.message}")
        }

        return keyStore
    }

    /**
     * Setup the key generator with the key generation parameters.
     *
     * @return Initialized [KeyGenerator] or null.
     */
    private fun setupKeyGenerator(): KeyGenerator? {
        val keyGenerator = getKeyGeneratorInstance()

        keyGenerator?.let {
            // The shared builder is reconfigured on every call. Randomized encryption means the
            // keystore must generate each CBC IV itself.
            val keyGenParameters = keyGenParameterBuilder
                    .setKeySize(keyLength)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(true)
                    .build()
            try {
                it.init(keyGenParameters)
            } catch (e: InvalidAlgorithmParameterException) {
                AxisLog.e("Invalid algorithm parameter supplied: ${e.message}")
                // Returning null makes createKey report false without generating a key.
                return null
            }
        }

        return keyGenerator
    }

    /**
     * Get key generator.
     *
     * @return Instance of [KeyGenerator] or null.
     */
    private fun getKeyGeneratorInstance(): KeyGenerator? {
        var keyGenerator: KeyGenerator? = null

        try {
            keyGenerator = KeyGenerator.getInstance(keyAlgorithm, ANDROID_KEYSTORE_PROVIDER)
        } catch (e: GeneralSecurityException) {
            if (e !is NoSuchAlgorithmException && e !is NoSuchProviderException) throw e

            AxisLog.e("Could not initialize Key: ${e.message}")
        }

        return keyGenerator
    }

    companion object {
        private const val ANDROID_KEYSTORE_PROVIDER = "AndroidKeyStore"

        /**
         * Key size in bits; with the default AES algorithm this gives AES-256.
         */
        private const val DEFAULT_KEY_LENGTH = 256

        private const val DEFAULT_ALGORITHM = KeyProperties.KEY_ALGORITHM_AES
    }
}
