package com.dortedex.aar.services.security

import com.dortedex.lib.log.AxisLog
import java.security.cert.X509Certificate
import okio.ByteString.Companion.toByteString

/**
 * This class is responsible for validating certificates and storing the relevant fingerprints.
 */
internal object CertificateValidator {

    /**
     * Validates a certificate.
     *
     * The certificate's fingerprint is obtained and compared to the one previously stored for the
     * given MAC address, if previously persisted, and if those fingerprints match then the
     * certificate is considered valid.
     *
     * If there's no fingerprint stored for the given MAC address then the certificate is assumed
     * to be valid and its fingerprint is persisted.
     *
     * @param certificate The certificate to be validated.
     * @param mac The MAC address the certificate belongs to.
     *
     * @return a boolean value indicating whether or not the certificate is valid.
     */
    fun validateCertificate(certificate: X509Certificate, mac: String): Boolean {
        // The pin covers only the public key, so a reissued certificate that keeps the same key
        // still matches the stored pin.
        val obtainedPin = getFingerprint(certificate)
        val storedPin = FingerprintStorage.instance.loadFingerprint(mac)

        // Only a stored pin can cause a rejection; the first certificate seen for a MAC is always
        // accepted.
        return if (storedPin != null) {
            val validPin = storedPin == obtainedPin

            if (validPin) {
                AxisLog.d("Fingerprints match, accepting with $obtainedPin")
            } else {
                AxisLog.w("Fingerprints mismatch! $obtainedPin vs $storedPin")
            }

            validPin
        } else {
            AxisLog.d("No stored fingerprint, accepting with $obtainedPin")
            // This value is the pin for every later call with this MAC until it is cleared.
            FingerprintStorage.instance.storeFingerprint(mac, obtainedPin)
            true
        }
    }

    /**
     * Returns the given certificate's fingerprint, the base64 encoded SHA-256 hash of its public key.
     *
     * @param certificate The certificate
     *
     * @return the certificate's fingerprint as a String.
     */
    private fun getFingerprint(certificate: X509Certificate): String {
        // A 32-byte SHA-256 digest encodes to a 44-character base64 string, padding included.
        return certificate.publicKey.encoded.toByteString().sha256().base64()
    }
}
