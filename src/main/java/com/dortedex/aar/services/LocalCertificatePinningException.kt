package com.dortedex.aar.services

import java.security.cert.CertificateException

/**
 * Exception that's thrown if the local server certificate
 * is not in line with what's expected based on the mac address.
 *
 */
class LocalCertificatePinningException : CertificateException()
