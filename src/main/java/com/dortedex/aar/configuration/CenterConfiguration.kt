/*
 * Center configuration whose niceName comes from the selected site's name, or empty without one.
 */
package com.dortedex.aar.configuration

data class CenterConfiguration(
        val selectedSiteConfig: SelectedSiteConfig? = null,
        val selectedApp: AppType? = null
) : Configuration() {
    override val niceName: String = selectedSiteConfig?.selectedSiteName ?: ""
}
