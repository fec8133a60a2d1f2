/*
 * A View that draws a circular volume slider from four parts: Background, Slider, Handle and
 * PercentageDisplay. All four are built in onSizeChanged and painted in that order. A drag that
 * starts on the handle feeds touch points to Slider, and the resulting progress is assigned to
 * volume. The volume setter pushes the value to the display, the slider and the handle, then
 * invalidates. The state setter forwards the state to every part and toggles isEnabled. Until the
 * first size change the parts are null, so either setter only stores its field; onSizeChanged then
 * reapplies both.
 */
package com.dortedex.aar.ui.circularslider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.dortedex.aar.R
import com.dortedex.aar.model.Volume
import com.dortedex.aar.model.coerceIn
import com.dortedex.aar.model.div
import com.dortedex.aar.model.times
import kotlin.math.max

/**
 * CircularSlider
 *
 * A periphery slider
 *
 * Draws a circular slider with a handle that the user can manipulate
 */
class CircularSlider @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0) : View(context, attrs, defStyleAttr, defStyleRes) {

    /** Enum Class CircularSlider.State
     *
     * The states available for CircularSlider
     */
    enum class State {
        ACTIVE,
        ERROR
    }

    /**
     * The value represents the values changed in the slider
     */
    var volume = Volume(0.0, false)
        set(value) {
            // The stored field is normalized: it is divided by maxVolume, then clamped by the
            // model's coerceIn to the bounds 0.0 and 1.0. Every part below receives this
            // normalized value.
            field = (value / maxVolume).coerceIn(0.0, 1.0)

            // The lambda triggers a keyboard-tap haptic; when it runs is decided by
            // PercentageDisplay.
            percentageDisplay?.setValue(field) {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            }

            // The slider must be moved first, because progressPoint is read right after it and
            // copied into the handle's center.
            slider?.setAtValue(field)
            slider?.progressPoint?.let { progressPoint ->
                handle?.center?.set(progressPoint)
            }

            contentDescription = percentageDisplay?.percentage

            // The tag is replaced with the live PointF objects of the view center and the handle
            // center, so later moves show through it without a new assignment.
            tag = arrayOf(center, handle?.center)
            invalidate()

        }

    /**
     * Sets the maximum volume that you are possible to reach
     * default Double = 1.0
     **/
    var maxVolume: Double = 1.0

    /**
     * The state of CircularSlider
     * Use this property and the representable static function to show an error
     */
    var state = State.ACTIVE
        set(value) {
            // The framework only calls an OnTouchListener on an enabled view, so ERROR also stops
            // dragging.
            isEnabled = value == State.ACTIVE

            field = value

            percentageDisplay?.state = value
            background?.state = value
            handle?.state = value
            slider?.state = value

            invalidate()
        }

    /**
     * Closure that the parent can use to register to know when the user started interacting with the slider
     */
    var onInteractionStarted: (() -> Unit)? = null

    /**
     * Closure that the parent can use to register to know when the value of the slider has changed
     */
    var onChanged: ((Double) -> Unit)? = null

    /**
     * All four parts are null until the first onSizeChanged, which rebuilds them on every size
     * change.
     */
    private var background: Background? = null
    private var slider: Slider? = null
    private var handle: Handle? = null
    private var percentageDisplay: PercentageDisplay? = null

    private var backgroundRadius: Float = 0f
    /**
     * This single PointF is passed by reference to Background, Slider and PercentageDisplay. It is
     * filled in before they are created.
     */
    private val center = PointF()

    // region Styling Properties

    private var accentColor: Int = DEFAULT_ACCENT_COLOR
    private var errorColor: Int = DEFAULT_ERROR_COLOR

    /**
     * These fields keep the companion defaults when the view is built without attributes. Sizes
     * stay 0 unless XML sets them.
     */
    private var backgroundGradientStartColor: Int = DEFAULT_BACKGROUND_CONTENT_COLOR
    private var backgroundGradientEndColor: Int = DEFAULT_BACKGROUND_CONTENT_COLOR
    private var backgroundShadowRadius: Float = 0f
    private var backgroundShadowColor: Int = DEFAULT_BACKGROUND_SHADOW_COLOR
    private var backgroundShadowOffsetX: Float = 0f
    private var backgroundShadowOffsetY: Float = 0f

    private var sliderWidth: Float = 0f
    private var sliderShadowRadius: Float = 0f
    private var handleShadowRadius: Float = 0f


    private var handleGradientStartColor: Int = DEFAULT_HANDLE_CONTENT_COLOR
    private var handleGradientEndColor: Int = DEFAULT_HANDLE_CONTENT_COLOR
    private var handleRadius: Float = 0f
    private var handleShadowOffsetX: Float = 0f
    private var handleShadowOffsetY: Float = 0f
    private var handleShadowColor: Int = DEFAULT_HANDLE_SHADOW_COLOR
    private var handleBorderWidth = 0f
    private var handleBorderColor = DEFAULT_HANDLE_BORDER_COLOR

    private var percentageDisplayLabelSize = 0f
    private var percentageDisplayLabelColor = DEFAULT_PERCENTAGE_DISPLAY_LABEL_COLOR
    private var percentageDisplayLabelText = ""
    private var percentageDisplayLabelTextMuted = ""
    private var percentageDisplayLabelTextError = ""

    // endregion

    private val touchListener = object : OnTouchListener {
        // touching is true only when the gesture began on the handle. hasChanged becomes true
        // after the first move of that gesture.
        private var touching = false
        private var hasChanged = false

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val touchPoint = PointF(event.x, event.y)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A press counts when it lands closer than twice the handle radius to the
                    // handle center. Before layout, with no handle, it never counts.
                    touching = handle?.isInside(touchPoint, HANDLE_TOUCH_RADIUS_EXTENSION) ?: false
                }
                MotionEvent.ACTION_MOVE -> {
                    if (touching) {
                        handleTouch(touchPoint)

                        // onInteractionStarted fires once per gesture, on the first move rather
                        // than on the press.
                        if (!hasChanged) {
                            onInteractionStarted?.invoke()
                            hasChanged = true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (touching && hasChanged) {
                        // The outcome is reported only for a drag that started on the handle and
                        // moved. With maxVolume 1.0 and a stored value of 0.42, the callback gets
                        // 0.42.
                        onChanged?.invoke((volume.value * maxVolume).coerceIn(0.0, 1.0))
                    }
                    touching = false
                    hasChanged = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A parent took the gesture: nothing is reported, and the next one starts afresh.
                    touching = false
                    hasChanged = false
                }
            }
            // Every event is consumed, including a press that misses the handle, so this view
            // keeps receiving the rest of the gesture.
            return true
        }

        private fun handleTouch(touchPoint: PointF) {
            // The slider decides from the point whether its progress changes; the result is read
            // back through progressValue.
            slider?.tryUpdateProgress(touchPoint)

            // copy keeps the Volume's other field and swaps in the slider progress, or keeps the
            // current value when there is no slider. Assigning to volume goes through the setter
            // above.
            volume = (volume.copy(value = slider?.progressValue ?: volume.value) * maxVolume).coerceIn(0.0, 1.0)
        }
    }

    init {
        if (attrs != null) {
            initWithAttributes(attrs)
        } else {
            init()
        }
    }

    // region Setup

    private fun initWithAttributes(attributeSet: AttributeSet) {
        // All reads must happen before recycle, which returns the typed array to the framework.
        context.obtainStyledAttributes(
                attributeSet,
                R.styleable.CircularSlider).apply {

            accentColor = getColor(R.styleable.CircularSlider_accentColor, Color.BLUE)
            errorColor = getColor(R.styleable.CircularSlider_errorColor, Color.YELLOW)

            backgroundGradientStartColor = getColor(R.styleable.CircularSlider_backgroundGradientStartColor, Color.WHITE)
            backgroundGradientEndColor = getColor(R.styleable.CircularSlider_backgroundGradientEndColor, Color.WHITE)
            backgroundShadowRadius = getDimension(R.styleable.CircularSlider_backgroundShadowRadius, 0f)
            backgroundShadowOffsetX = getDimension(R.styleable.CircularSlider_backgroundShadowOffsetX, 0f)
            backgroundShadowOffsetY = getDimension(R.styleable.CircularSlider_backgroundShadowOffsetY, 0f)
            backgroundShadowColor = getColor(R.styleable.CircularSlider_backgroundShadowColor, Color.BLACK)

            sliderWidth = getDimension(R.styleable.CircularSlider_sliderWidth, 0f)
            sliderShadowRadius = getDimension(R.styleable.CircularSlider_sliderShadowRadius, 0f)

            handleGradientStartColor = getColor(R.styleable.CircularSlider_handleGradientStartColor, Color.WHITE)
            handleGradientEndColor = getColor(R.styleable.CircularSlider_handleGradientEndColor, Color.WHITE)
            handleBorderWidth = getDimension(R.styleable.CircularSlider_handleBorderWidth, 0f)
            handleBorderColor = getColor(R.styleable.CircularSlider_handleBorderColor, Color.BLACK)
            handleRadius = getDimension(R.styleable.CircularSlider_handleRadius, 0f)
            handleShadowColor = getColor(R.styleable.CircularSlider_handleShadowColor, Color.BLACK)
            handleShadowRadius = getDimension(R.styleable.CircularSlider_handleShadowRadius, 0f)
            handleShadowOffsetX = getDimension(R.styleable.CircularSlider_handleShadowOffsetX, 0f)
            handleShadowOffsetY = getDimension(R.styleable.CircularSlider_handleShadowOffsetY, 0f)

            // Only the label size is rounded to whole pixels; the other dimensions keep their
            // fractions.
            percentageDisplayLabelSize = getDimensionPixelSize(R.styleable.CircularSlider_percentageDisplayLabelSize, 0).toFloat()
            percentageDisplayLabelColor = getColor(R.styleable.CircularSlider_percentageDisplayLabelColor, Color.BLACK)
            // When the attribute is absent, getString returns null, which shows as no label.
            percentageDisplayLabelText = getString(R.styleable.CircularSlider_percentageDisplayLabelText).orEmpty()
            percentageDisplayLabelTextMuted = getString(R.styleable.CircularSlider_percentageDisplayLabelTextMuted).orEmpty()
            percentageDisplayLabelTextError = getString(R.styleable.CircularSlider_percentageDisplayLabelTextError).orEmpty()

            recycle()
        }

        // The attribute path ends in the same listener and draw setup as the plain path.
        init()
    }

    private fun init() {
        setOnTouchListener(touchListener)
        // Clears the flag that lets the framework skip drawing this view, so the components get
        // painted.
        setWillNotDraw(false)
    }

    // endregion

    // region View

    override fun draw(canvas: Canvas) {
        // Later draws cover earlier ones: background, then slider, then handle, then the label on
        // top.
        super.draw(canvas)

        canvas.run {
            background?.draw(this)
            slider?.draw(this)
            handle?.draw(this)
            percentageDisplay?.draw(this)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // center.y is derived from w as well as center.x; the translations are added on top.
        center.x = (w / 2f) + translationX
        center.y = (w / 2f) + translationY

        // diameter is the full band of the slider: its stroke plus shadow on both sides. With a
        // shadow of 4 and a width of 12, the band is 20.
        val diameter = 2 * sliderShadowRadius + sliderWidth
        // Leave room for the slider stroke and for the handle that sits centered on it
        val factor = max(handleRadius + handleBorderWidth + diameter / 2f, diameter)

        // Example: w 300, handle radius 16, border 2, band 20. factor is max(16+2+10, 20) = 28, so
        // the background radius is 150 - 28 = 122.
        backgroundRadius = (w / 2f) - (factor)

        background = Background(center, backgroundRadius, backgroundGradientStartColor, backgroundGradientEndColor, backgroundShadowRadius, backgroundShadowOffsetX, backgroundShadowOffsetY, backgroundShadowColor)
        // The track radius is the background radius plus half the band; in the example above it is
        // 122 + 10 = 132. The handle centered on it then reaches 132 + 18 = 150, the edge of the
        // view.
        slider = Slider(center, backgroundRadius + (2 * sliderShadowRadius + sliderWidth) / 2f, sliderWidth, accentColor, errorColor, sliderShadowRadius)
        // The Handle gets no center here; it is placed on the slider's progress point just below.
        handle = Handle(handleRadius, handleGradientStartColor, handleGradientEndColor, handleBorderWidth, handleBorderColor, handleShadowRadius, handleShadowOffsetX, handleShadowOffsetY, handleShadowColor)
        percentageDisplay = PercentageDisplay(center, percentageDisplayLabelSize, percentageDisplayLabelColor, accentColor, errorColor, percentageDisplayLabelText, percentageDisplayLabelTextMuted, percentageDisplayLabelTextError)

        // The stored volume is already normalized, so it goes straight to the new parts without
        // passing through the setter again.
        slider?.setAtValue(volume)
        slider?.progressPoint?.let { progressPoint ->
            handle?.center?.set(progressPoint)
        }

        percentageDisplay?.setValue(volume)

        // The self-assignment re-runs the state setter, which pushes the current state into the
        // freshly built parts and sets isEnabled.
        state = state
    }

    // endregion

    companion object {
        // Slider Properties
        private const val HANDLE_TOUCH_RADIUS_EXTENSION = 2f

        private const val DEFAULT_ACCENT_COLOR = Color.BLUE
        private const val DEFAULT_ERROR_COLOR = Color.YELLOW

        private const val DEFAULT_BACKGROUND_CONTENT_COLOR = Color.WHITE
        private const val DEFAULT_BACKGROUND_SHADOW_COLOR = Color.BLACK

        private const val DEFAULT_HANDLE_CONTENT_COLOR = Color.WHITE
        private const val DEFAULT_HANDLE_SHADOW_COLOR = Color.BLACK
        private const val DEFAULT_HANDLE_BORDER_COLOR = Color.BLACK

        private const val DEFAULT_PERCENTAGE_DISPLAY_LABEL_COLOR = Color.BLACK
    }
}
