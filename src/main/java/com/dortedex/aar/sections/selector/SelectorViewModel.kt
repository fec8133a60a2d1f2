/*
 * Holds a replaceable configuration of type E and leaves zone navigation and return handling to
 * subclasses.
 */
package com.dortedex.aar.sections.selector

import com.dortedex.aar.BaseViewModel
import com.dortedex.aar.configuration.Configuration

abstract class SelectorViewModel<E : Configuration> (
        protected var config: E
) : BaseViewModel() {

    abstract fun navigateToZones()
    abstract fun onReturn()
}
