/*
 * Site identity with its display name and organization name.
 */
package com.dortedex.aar.model

data class Site(
    val id: String,
    val name: String,
    val organizationName: String,
)
