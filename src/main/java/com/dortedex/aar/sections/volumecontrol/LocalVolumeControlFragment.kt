/*
 * Builds the volume screen's view model from the configuration passed in navigation arguments, and
 * shows the options menu only when that configuration is a RelayConfiguration.
 */
package com.dortedex.aar.sections.volumecontrol

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.dortedex.aar.configuration.RelayConfiguration

class LocalVolumeControlFragment : VolumeControlFragment() {

    private val args: LocalVolumeControlFragmentArgs by navArgs()

    /**
     * Lazy, so args.config is read on first access rather than while the fragment is being
     * constructed.
     */
    override val viewModel: VolumeControlViewModel by lazy {
        ViewModelProvider(this, VolumeControlViewModel.getFactory(args.config))[VolumeControlViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(args.config is RelayConfiguration)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
