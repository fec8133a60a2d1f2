/*
 * Signals that something was used before it had been configured.
 */
package com.dortedex.aar.services

class NotConfiguredException : IllegalStateException("Needs to be configured before usage")
