/*
 * Draws the draggable knob of CircularSlider and tests touches against it. The owner moves it by
 * writing into the mutable center. Draw rebuilds both radial shaders around that point and paints
 * the shadow, the gradient body and the stroke border in that order. The state is kept but never
 * read here.
 */
package com.dortedex.aar.ui.circularslider

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RadialGradient
import android.graphics.Shader
import kotlin.math.hypot

/**
 * Handle
 *
 * Connector and component for CircularSlider
 *
 * Draws a filled gradient circular handle with a defined border and shadow that represents the user interface for the user to manipulate
 */
internal class Handle(
    private val radius: Float,
    private val gradientStartColor: Int,
    private val gradientEndColor: Int,
    borderWidth: Float = 0f,
    borderColor: Int,
    private val shadowRadius: Float,
    private val shadowOffsetX: Float,
    private val shadowOffsetY: Float,
    private val shadowColor: Int) : DrawableComponent {

    val center: PointF = PointF()
    override var state = CircularSlider.State.ACTIVE

    private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint: Paint

    init {
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = borderColor
            strokeWidth = borderWidth
        }
    }

    override fun draw(canvas: Canvas) {
        // The shaders are rebuilt on every draw because the center may have moved since the last
        // frame.
        shadowPaint.shader = RadialGradient(center.x + shadowOffsetX, center.y + shadowOffsetY, radius + shadowRadius, shadowColor, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawCircle(center.x + shadowOffsetX, center.y + shadowOffsetY, radius + shadowRadius, shadowPaint)

        contentPaint.shader = RadialGradient(center.x - radius / 2, center.y - radius / 2, radius * 2, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP)
        canvas.drawCircle(center.x, center.y, radius, contentPaint)
        canvas.drawCircle(center.x, center.y, radius, borderPaint)
    }

    fun isInside(point: PointF, sizeExtension: Float = 1f): Boolean {
        // A strict distance test against radius times sizeExtension. With radius 20 and an
        // extension of 2, a touch 39 px away counts and one 40 px away does not.
        return hypot(point.x - center.x, point.y - center.y) < radius * sizeExtension
    }

}
