/*
 * Shows the edge variant of the selector screen. It builds its view model from the config
 * navigation argument, and it opts into the options menu before the parent class creates the view.
 */
package com.dortedex.aar.sections.selector.edge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.dortedex.aar.sections.selector.SelectorFragment

class SelectorEdgeFragment : SelectorFragment() {

    /**
     * This is lazy so that args is read only on first use, after the fragment's arguments bundle
     * is in place.
     */
    override val viewModel: SelectorEdgeViewModel by lazy {
        ViewModelProvider(this, SelectorEdgeViewModel.getFactory(args.config)).get(SelectorEdgeViewModel::class.java)
    }

    private val args: SelectorEdgeFragmentArgs by navArgs()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
