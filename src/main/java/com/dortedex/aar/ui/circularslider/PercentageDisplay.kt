/*
 * Shows a volume as a whole-number percentage with a short sub label beneath it, drawn around a
 * fixed center point. setValue converts the volume to text and records the muted flag, while
 * assigning state or a new muted flag re-runs updateViewState. updateViewState sets the paint
 * alpha, the sub label text and its color. draw only reads those prepared fields, so the text and
 * paints must be set before the next draw.
 */
package com.dortedex.aar.ui.circularslider

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import com.dortedex.aar.model.Volume
import java.util.Locale
import kotlin.math.roundToInt

internal class PercentageDisplay(
    private val center: PointF,
    percentageLabelSize: Float,
    percentageLabelColor: Int,
    private val accentColor: Int,
    private val errorColor: Int,
    private val subLabelText: String,
    private val subLabelMuted: String,
    private val subLabelError: String
) : DrawableComponent {

    companion object {
        const val MAX_PROGRESS = 100.0
        private const val PADDING_RATIO = 1 / 7f
        private const val SUB_LABEL_SIZE_RATIO = 1 / 4f
    }

    override var state: CircularSlider.State = CircularSlider.State.ACTIVE
        set(value) {
            field = value
            updateViewState()
        }

    private var muted = false
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val subLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val subLabelBounds = Rect()
    var percentage: String = ""
    private var subLabel: String = subLabelText
    private var oldPercentage = 0

    init {
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.color = percentageLabelColor
        textPaint.textSize = percentageLabelSize
        textPaint.typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL)
        // Digit height is measured once from "0" and used to place every percentage string.
        textPaint.getTextBounds("0", 0, 1, textBounds)

        subLabelPaint.textAlign = Paint.Align.CENTER
        subLabelPaint.color = accentColor
        subLabelPaint.textSize = percentageLabelSize * SUB_LABEL_SIZE_RATIO
        subLabelPaint.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
        // Only subLabelText is measured, so the muted and error labels are placed using this same
        // height.
        subLabelPaint.getTextBounds(subLabelText, 0, subLabelText.length, subLabelBounds)
    }

    private fun setMuted(muted: Boolean) {
        this.muted = muted
        updateViewState()
    }

    override fun draw(canvas: Canvas) {
        // For example, a 56 px digit height and a 14 px label height give a padding of 10.
        val padding = (textBounds.height() + subLabelBounds.height()) * PADDING_RATIO
        // exactCenterY is negative above the baseline, so this baseline and the next differ by the
        // label height plus the padding. That centers the stacked pair on center.y.
        canvas.drawText(
            percentage,
            center.x,
            center.y - textBounds.exactCenterY() + subLabelBounds.exactCenterY() - (padding / 2),
            textPaint
        )
        canvas.drawText(
            subLabel,
            center.x,
            center.y - subLabelBounds.exactCenterY() - textBounds.exactCenterY() + (padding / 2),
            subLabelPaint
        )
    }

    fun setValue(volume: Volume, hasChanged: (() -> Unit)? = null) {
        // A value of 0.456 becomes 45.6, which rounds to 46 and is shown as "46".
        val percentage = (volume.value * MAX_PROGRESS).roundToInt()
        this.percentage = "%d".format(Locale.US, percentage)
        // hasChanged fires only when the rounded number moves. Since oldPercentage starts at 0, a
        // first value that rounds to 0 does not fire it.
        if (percentage != oldPercentage) {
            hasChanged?.invoke()
        }
        oldPercentage = percentage
        setMuted(volume.muted)
    }

    private fun updateViewState() {
        when (state) {
            CircularSlider.State.ACTIVE -> {
                textPaint.alpha = if (!muted) DrawableComponent.FULL_ALPHA else DrawableComponent.LOW_ALPHA
                subLabel = if (muted) subLabelMuted else subLabelText
                // The accent color is restored here because the ERROR branch overwrites it.
                subLabelPaint.color = accentColor
            }

            CircularSlider.State.ERROR -> {
                textPaint.alpha = DrawableComponent.LOW_ALPHA
                subLabel = subLabelError
                subLabelPaint.color = errorColor
            }

            else -> {}
        }
    }
}
