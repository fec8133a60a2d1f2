/*
 * Wraps one Site as the data-binding model for a single list row.
 */
package com.dortedex.aar.sections.sites

import com.dortedex.aar.model.Site

class SitesItemViewModel(val site: Site) {

}
