/*
 * Builds TLS pieces for reaching a local server. The trust manager accepts a server chain only
 * when CertificateValidator approves its first certificate for the given mac. The hostname
 * verifier is bound to one host. Passing the trust manager to createDefaultSSLContext gives a
 * context whose server checks all go through it.
 */
package com.dortedex.aar.services

import com.dortedex.aar.services.security.CertificateValidator
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.X509TrustManager

object LocalSecurityFactory {
    fun createLocalCertificateTrustManager(mac: String): X509TrustManager {
        return object : X509TrustManager {
            @Throws(CertificateException::class)
            override fun checkClientTrusted(
                x509Certificates: Array<X509Certificate>,
                s: String
            ) {
                // Not needed.
            }

            @Throws(CertificateException::class)
            override fun checkServerTrusted(
                certificates: Array<X509Certificate>,
                s: String
            ) {
                // Only the first certificate of the chain is checked. An empty array makes first()
                // throw NoSuchElementException instead of the pinning exception.
                if (!CertificateValidator.validateCertificate(certificates.first(), mac)) {
                    throw LocalCertificatePinningException()
                }
            }

            override fun getAcceptedIssuers(): Array<X509Certificate> {
                // Not needed.
                return arrayOf()
            }
        }
    }

    fun createLocalHostNameVerifier(host: String): HostnameVerifier {
        // Passes only on an exact string match with the given host, and only while the session is
        // still valid.
        return HostnameVerifier { hostname, sslSession -> (host == hostname && sslSession.isValid) }
    }

    @Throws(Exception::class)
    fun createDefaultSSLContext(certificateTrustManager: X509TrustManager): SSLContext {
        val context = SSLContext.getInstance("SSL")
        context.init(null, arrayOf(certificateTrustManager), SecureRandom())
        return context
    }
}
