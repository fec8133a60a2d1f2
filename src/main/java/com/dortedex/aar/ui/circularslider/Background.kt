/*
 * Draws the round backdrop of CircularSlider: a soft shadow circle, shifted by the shadow offsets
 * and widened by the shadow radius, with the gradient-filled body drawn on top of it. Both shaders
 * are built once in init from the given center and radius, and draw only paints them. The state is
 * stored but never read here.
 */
package com.dortedex.aar.ui.circularslider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader

/**
 * Background
 *
 * Connector and component for CircularSlider
 *
 * The background is displayed as a circle filled with a gradient along with a shadow.
 *
 */
internal class Background(
    private var center: PointF,
    private val radius: Float,
    gradientStartColor: Int,
    gradientEndColor: Int,
    private val shadowRadius: Float,
    private val shadowOffsetX: Float,
    private val shadowOffsetY: Float,
    shadowColor: Int) : DrawableComponent {

    override var state = CircularSlider.State.ACTIVE

    private val paint: Paint
    private val shadowPaint: Paint

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The highlight sits up and to the left of the center. For radius 100 at (150,150),
            // the gradient starts at (100,100) and spreads over 200, and CLAMP holds the end color
            // beyond that.
            shader = RadialGradient(center.x - radius / 2, center.y - radius / 2, radius * 2, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
        }

        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = RadialGradient(center.x + shadowOffsetX, center.y + shadowOffsetY, radius + shadowRadius, shadowColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawCircle(center.x + shadowOffsetX, center.y + shadowOffsetY, radius + shadowRadius, shadowPaint)

        canvas.drawCircle(center.x, center.y, radius, paint)
    }

}
