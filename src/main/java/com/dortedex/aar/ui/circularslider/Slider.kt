package com.dortedex.aar.ui.circularslider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import com.dortedex.aar.model.Volume
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

internal class Slider(
    private val center: PointF,
    private val radius: Float,
    width: Float,
    private val accentColor: Int,
    private val errorColor: Int,
    private val shadowRadius: Float
) : DrawableComponent {

    override var state: CircularSlider.State = CircularSlider.State.ACTIVE
        set(value) {
            field = value
            updateViewState()
        }

    companion object {
        // region Angles
        // Since the volume scale is from 0 to 100 and the Cartesian plane circle is from -180 to 180,
        // we must convert the angle. The first 90 degrees (bottom, clock-wise to middle) of the circle must be negative
        // and the rest positive. The argument is that by converting the values we make it easier to comparing values.
        private const val ANGLE_MIN_LIMIT = -Math.PI / 2
        /**
         * Together with ANGLE_MIN_LIMIT this spans one full turn, from -π/2 (bottom) to 3π/2
         * (bottom again), so values never wrap inside the range.
         */
        private const val ANGLE_MAX_LIMIT = 3 * Math.PI / 2

        // To put the start of the circle at the bottom we add a bit of padding.
        private const val ANGLE_DISTANCE_FROM_BOTTOM = 0.0

        // Limits of the progress angle, offset by the distance from the bottom
        private val MIN_ANGLE = ANGLE_MIN_LIMIT + ANGLE_DISTANCE_FROM_BOTTOM
        private val MAX_ANGLE = ANGLE_MAX_LIMIT + ANGLE_DISTANCE_FROM_BOTTOM
        /**
         * drawArc measures degrees clockwise from the positive x axis with y pointing down, so 90
         * is the bottom of the circle.
         */
        private val MAX_ANGLE_ARC_DEGREES = Math.toDegrees(Math.PI / 2).toFloat()

        /**
         * Touches more than 45 degrees from the current angle are ignored, so tapping elsewhere on
         * the ring does not jump the value.
         */
        private const val TOUCH_ANGLE_JUMP_TOLERANCE = Math.PI / 4
        // endregion
    }

    private val bounds = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val startSemiCircleBounds = RectF()
    private var startSemiCircleStartAngle: Float = 0f
    private var muted = false
    private var progressAngle: Double = 0.0

    init {
        progressPaint.color = accentColor
        progressPaint.strokeWidth = width
        calculatePositions(width)
    }

    private fun setMuted(muted: Boolean) {
        this.muted = muted
        updateViewState()
    }

    /**
     * An angle of 3π/2 gives 0, π/2 (top) gives 0.5 and -π/2 gives 1.
     */
    val progressValue: Double
        get() =
            // Do an offset by MAX_ANGLE (270 degrees)
            ((-progressAngle + MAX_ANGLE) / (2 * Math.PI))

    val progressPoint: PointF
        get() {
            // The angle is negated to turn the Cartesian angle into screen coordinates, where y
            // grows downwards.
            val x = radius * cos(-progressAngle).toFloat() + center.x
            val y = radius * sin(-progressAngle).toFloat() + center.y
            return PointF(x, y)
        }

    fun tryUpdateProgress(point: PointF): Boolean {
        val newAngle = calculateAngle(point)
        val diff = newAngle - this.progressAngle
        // On rejection progressAngle is unchanged and the caller gets false.
        if (abs(diff) < TOUCH_ANGLE_JUMP_TOLERANCE) {
            progressAngle = newAngle.coerceIn(MIN_ANGLE, MAX_ANGLE)
            return true
        }
        return false
    }

    /** Set progress to a specific value. Could potentially animate it over time. */
    fun setAtValue(volume: Volume) {
        setMuted(volume.muted)
        // This is the inverse of progressValue, e.g. 0.25 gives 3π/2 - π/2 = π.
        progressAngle = -(2 * Math.PI * volume.value - MAX_ANGLE)
    }

    override fun draw(canvas: Canvas) {
        // The sweep starts from the bottom, e.g. a value of 0.5 gives 180 degrees; at 0 the arc is
        // skipped and only the start cap is drawn.
        val angle: Float = Math.toDegrees(MAX_ANGLE - progressAngle).toFloat()
        progressPaint.style = Paint.Style.STROKE
        if (angle > 0) {
            canvas.drawArc(bounds, MAX_ANGLE_ARC_DEGREES, angle, false, progressPaint)
        }
        progressPaint.style = Paint.Style.FILL
        // drawArc drawn in the opposite direction than drawText, that's why we need to invert the y in sin/atan2
        canvas.drawArc(startSemiCircleBounds, startSemiCircleStartAngle,
            180f, false, progressPaint
        )
    }

    private fun updateViewState() {
        when (state) {
            CircularSlider.State.ACTIVE -> {
                progressPaint.color = accentColor
                progressPaint.alpha = if (muted) DrawableComponent.LOW_ALPHA else DrawableComponent.FULL_ALPHA
            }

            CircularSlider.State.ERROR -> {
                progressPaint.color = errorColor
                progressPaint.alpha = DrawableComponent.FULL_ALPHA
            }

            else -> {}
        }
        // Runs after the colour is chosen so the glow matches the current state colour.
        progressPaint.setShadowLayer(shadowRadius, 0f, 0f, progressPaint.color)
    }

    private fun calculatePositions(width: Float) {
        // Slider circle bounds
        bounds.set(
            center.x - radius,
            center.y - radius,
            center.x + radius,
            center.y + radius
        )
        // Start semi-circle arc
        // Use the full angle to get the full circle
        val offset = width / 2
        val startCirclePoint = radius.moveFromPoint(center, -4.711389f)
        startSemiCircleBounds.set(
            startCirclePoint.x - offset,
            startCirclePoint.y - offset,
            startCirclePoint.x + offset,
            startCirclePoint.y + offset
        )
        // The cap semicircle starts facing the ring's centre and sweeps 180 degrees.
        startSemiCircleStartAngle = Math.toDegrees(atan2((center.y - startCirclePoint.y).toDouble(),
            (center.x - startCirclePoint.x).toDouble()
        ).toFloat().toDouble()).toFloat()
    }

    private fun Float.moveFromPoint(point: PointF, angle: Float): PointF {
        val x = point.x + this * cos(angle.toDouble()).toFloat()
        val y = point.y + this * sin(angle.toDouble()).toFloat()
        return PointF(x, y)
    }

    private fun calculateAngle(point: PointF): Double {
        // The angle is inverted since the y increases downwards in the canvas and this implementation
        // assumes Cartesian coordinates. You could argue that the calculation is still valid and then
        // offset by Pi / 2 instead of -Pi / 2 but that introduces other problems.
        var inverseAngle = atan2(-(point.y - center.y).toDouble(), (point.x - center.x).toDouble())
        // Moves the atan2 output from (-π, π] into (-π/2, 3π/2], e.g. -3π/4 becomes 5π/4.
        if (inverseAngle <= ANGLE_MIN_LIMIT)
            inverseAngle += 2 * Math.PI
        else if (inverseAngle > ANGLE_MAX_LIMIT)
            inverseAngle -= 2 * Math.PI

        // A jump of more than π means the drag crossed the bottom seam; the angle sticks to the
        // end it came from instead of wrapping between 0 and 100.
        if (abs(inverseAngle - progressAngle) > Math.PI) {
            inverseAngle = if (progressAngle < inverseAngle) MIN_ANGLE else MAX_ANGLE
        }

        return inverseAngle
    }
}
