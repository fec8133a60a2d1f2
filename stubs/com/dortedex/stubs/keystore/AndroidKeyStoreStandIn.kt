// Stand-in for the device keystore: the "AndroidKeyStore" security provider that Android installs
// and Robolectric lacks. It offers KeyStore "AndroidKeyStore", keeping entries in memory for the
// life of the process, and an AES KeyGenerator that honours KeyGenParameterSpec's alias and key
// size and stores each generated key in that keystore under its alias. The host side calls
// AndroidKeyStoreStandIn.install() before the app starts, as Android installs its own provider.
package com.dortedex.stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidParameterException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * An in-memory provider that keystore and AES key-generator lookups reach by the name
 * AndroidKeyStore, where each generated key is stored in the alias map that the keystore reads.
 * Android's keystore keeps only key handles whose encoded bytes are not available, but this stub
 * holds plain SecretKeySpec keys, so getEncoded returns their raw bytes.
 */
object AndroidKeyStoreStandIn {
    const val PROVIDER_NAME = "AndroidKeyStore"
    private const val DEFAULT_KEY_SIZE = 256

    /**
     * The keys of the process, by alias; they outlive app and activity restarts in one JVM.
     */
    private val keys = ConcurrentHashMap<String, SecretKey>()

    /**
     * Installs the provider; does nothing when this provider is already installed. A provider of
     * the same name from another class loader (another Robolectric sandbox) is replaced.
     */
    @JvmStatic
    @Synchronized
    fun install() {
        val installed = Security.getProvider(PROVIDER_NAME)
        if (installed is StandInProvider) return
        if (installed != null) Security.removeProvider(PROVIDER_NAME)
        Security.addProvider(StandInProvider())
    }

    private class StandInProvider : Provider(PROVIDER_NAME, "1.0", "Stand-in for the Android keystore") {
        init {
            putService(object : Service(this, "KeyStore", PROVIDER_NAME, StandInKeyStore::class.java.name,
                    null, null) {
                override fun newInstance(constructorParameter: Any?): Any = StandInKeyStore()
            })
            putService(object : Service(this, "KeyGenerator", "AES", StandInAesKeyGenerator::class.java.name,
                    null, null) {
                override fun newInstance(constructorParameter: Any?): Any = StandInAesKeyGenerator()
            })
        }
    }

    class StandInKeyStore : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}

        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}

        override fun engineStore(stream: OutputStream?, password: CharArray?) {
            throw UnsupportedOperationException("The keystore cannot be exported")
        }

        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            keys[alias]?.let { KeyStore.SecretKeyEntry(it) }

        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) {
            keys[alias] = key as? SecretKey ?: throw KeyStoreException("Only secret keys are kept")
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) {
            throw KeyStoreException("Only secret keys are kept")
        }

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) {
            throw KeyStoreException("Only secret keys are kept")
        }

        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }

        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)

        override fun engineAliases(): java.util.Enumeration<String> = Collections.enumeration(keys.keys.toList())

        override fun engineSize() = keys.size

        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)

        override fun engineIsCertificateEntry(alias: String) = false

        override fun engineGetCertificate(alias: String): Certificate? = null

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null

        override fun engineGetCertificateAlias(cert: Certificate): String? = null

        /**
         * Android's keystore returns each entry's creation date, but this stub always gives null.
         */
        override fun engineGetCreationDate(alias: String): Date? = null
    }

    class StandInAesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var random: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) {
            throw UnsupportedOperationException("A KeyGenParameterSpec is required")
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) {
            throw InvalidParameterException("A KeyGenParameterSpec is required")
        }

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec
                ?: throw InvalidAlgorithmParameterException("A KeyGenParameterSpec is required")
            val keySize = if (spec.keySize == -1) DEFAULT_KEY_SIZE else spec.keySize
            if (keySize != 128 && keySize != 192 && keySize != 256) {
                throw InvalidAlgorithmParameterException("Unsupported AES key size: $keySize")
            }
            this.spec = spec
            this.random = random
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("Not initialized")
            val keySize = if (spec.keySize == -1) DEFAULT_KEY_SIZE else spec.keySize
            val bytes = ByteArray(keySize / 8).also { (random ?: SecureRandom()).nextBytes(it) }
            // The spec's purposes, block modes, padding and user-authentication settings are
            // ignored here, whereas Android's keystore enforces them whenever the key is used.
            return SecretKeySpec(bytes, "AES").also { keys[spec.keystoreAlias] = it }
        }
    }
}
