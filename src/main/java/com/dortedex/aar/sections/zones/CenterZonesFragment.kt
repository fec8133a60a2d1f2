/*
 * Supplies ZonesFragment with a ZonesViewModel whose factory receives the CenterConfiguration
 * passed as a navigation argument.
 */
package com.dortedex.aar.sections.zones

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

/**
 * @suppress
 */
class CenterZonesFragment : ZonesFragment() {

    /**
     * Lazy, so the arguments are read only on first access.
     */
    override val viewModel: ZonesViewModel by lazy {
        ViewModelProvider(this, ZonesViewModel.getFactory(args.config))
            .get(ZonesViewModel::class.java)
    }

    private val args: CenterZonesFragmentArgs by navArgs()
}
