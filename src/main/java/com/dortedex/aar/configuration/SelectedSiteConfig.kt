package com.dortedex.aar.configuration

import java.io.Serializable

/**
 * The data to store for already selected site. This should work fine even if user doesn't have any zones (zone ones).
 */
data class SelectedSiteConfig(val selectedSiteId: String,
                              val selectedSiteName: String,
                              val selectedZoneId: String? = null,
                              val selectedZoneName: String? = null) : Serializable
