/*
 * Supplies ZonesFragment with a ZonesViewModel built lazily through a factory from the config in
 * EdgeZonesFragmentArgs.
 */
package com.dortedex.aar.sections.zones

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

/**
 * @suppress
 */
class EdgeZonesFragment : ZonesFragment() {

    override val viewModel: ZonesViewModel by lazy {
        ViewModelProvider(this, ZonesViewModel.getFactory(args.config))
            .get(ZonesViewModel::class.java)
    }

    private val args: EdgeZonesFragmentArgs by navArgs()
}
