package com.dortedex.aar.configuration

import java.io.Serializable

/**
 * Model object for a credentials object (username + password).
 */
data class Credentials(val username: String, val password: String) : Serializable
