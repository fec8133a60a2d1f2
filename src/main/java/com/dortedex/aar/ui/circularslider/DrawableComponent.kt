package com.dortedex.aar.ui.circularslider

import android.graphics.Canvas

/**
 * DrawableComponent
 *
 * Connector for CircularSlider
 *
 * Each CircularSlider component should conform to this interface
 */
internal interface DrawableComponent {

    companion object {
        /**
         * Paint alpha uses the 0..255 scale, where 255 is fully opaque.
         */
        const val FULL_ALPHA = 255
        const val LOW_ALPHA = 70
    }

    var state: CircularSlider.State
    fun draw(canvas: Canvas)

}
