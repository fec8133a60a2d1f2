@file:JvmName("CircularSliderKt")

package com.dortedex.aar.ui.circularslider

import androidx.databinding.BindingAdapter

/**
 * Use this BindingAdapter to bind the `state` of `CircularSlider` to an observable variable in a state model.
 */
@BindingAdapter("state", "listensToStateChanges")
fun CircularSlider.setState(state: CircularSlider.State, listensToStateChanges: Boolean) {
    // When listensToStateChanges is false, the bound state is ignored and the current state stays.
    if (listensToStateChanges) {
        this.state = state
    }
}
