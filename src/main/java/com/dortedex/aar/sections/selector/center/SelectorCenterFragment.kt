/*
 * Center variant of the selector. Its view model is built lazily, through a factory, from the
 * config navigation argument.
 */
package com.dortedex.aar.sections.selector.center

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.dortedex.aar.sections.selector.SelectorFragment

class SelectorCenterFragment : SelectorFragment() {

    override val viewModel: SelectorCenterViewModel by lazy {
        ViewModelProvider(this, SelectorCenterViewModel.getFactory(args.config))[SelectorCenterViewModel::class.java]
    }

    private val args: SelectorCenterFragmentArgs by navArgs()
}
