/*
 * Model holding the proxy URL copied from a site proxy.
 */
package com.dortedex.aar.model

data class Proxy(
    val url: String,
)
