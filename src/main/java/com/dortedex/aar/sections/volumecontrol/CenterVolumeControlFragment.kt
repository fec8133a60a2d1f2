/*
 * Volume control screen for a center, which lazily builds its VolumeControlViewModel from the
 * configuration passed as a navigation argument.
 */
package com.dortedex.aar.sections.volumecontrol

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

class CenterVolumeControlFragment : VolumeControlFragment() {

    override val viewModel: VolumeControlViewModel by lazy {
        ViewModelProvider(this, VolumeControlViewModel.getFactory(args.config))
            .get(VolumeControlViewModel::class.java)
    }

    private val args: CenterVolumeControlFragmentArgs by navArgs()
}
