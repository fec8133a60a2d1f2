package com.dortedex.aar.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import com.dortedex.aar.R
import java.util.concurrent.CopyOnWriteArrayList

/**
 * An easy to use pulse animation view which lets you customize some of the animation parameters as well as
 * the color and shape of the waves.
 *
 * The parameters can be changed in the layout XML, by default the pulse animation will start automatically
 * when the view becomes visible, setting the startOnVisible attribute to false can be done to avoid this.
 *
 * Take into account that the pulse animation uses the application main thread so having too many flooding
 * animations might lead to poor performance, detaching the pulse animation view or setting its visibility to
 * gone when the animation is not needed is recommended.
 */
class PulseAnimationView @JvmOverloads constructor(
    context: Context? = null,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private enum class AnimationShape {

        /**
         * The shape attribute is an index into values(), so the order must stay 0 = CIRCLE, 1 =
         * SQUARE.
         */
        CIRCLE, SQUARE;

        fun from(context: Context?): Shape {
            return when (this) {
                CIRCLE -> Circle(context)
                SQUARE -> Square(context)
            }
        }
    }

    private var nbrWaves = DEFAULT_NBR_WAVES
    private var waveColor: Int = 0
    private var waveDuration = DEFAULT_WAVE_DURATION
    private var startDelay = DEFAULT_START_DELAY
    private var cycleDuration = DEFAULT_CYCLE_DURATION
    private var startAlpha = DEFAULT_START_ALPHA
    private var endScale = DEFAULT_END_SCALE
    private var shape = AnimationShape.CIRCLE

    @Suppress("SpellCheckingInspection")
    private var autoStartOnVisible = true


    /**
     * Copy-on-write lets onAnimationEnd remove entries while cancel() iterates over the list.
     */
    internal val ongoingAnimations = CopyOnWriteArrayList<Animator>()
    private val pulseRunnable = object: Runnable {
        override fun run() {
            // Each cycle adds nbrWaves new views, and wave i is delayed startDelay * i ms. With
            // the defaults that is 0, 500 and 1000 ms.
            for (i in 0 until nbrWaves) {
                val pulseView = shape.from(context).apply {
                    setColor(waveColor)
                    layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                }

                // Index 0 puts each new wave behind the existing children.
                addView(pulseView, 0)
                val animator = setupAnimation(pulseView, (startDelay * i).toLong())
                animator.start()
                ongoingAnimations.add(animator)
            }

            // This reschedules itself until stop() removes it. With the defaults the last wave
            // ends at 1000 + 1500 = 2500 ms, overlapping the next cycle at 2000 ms.
            postDelayed(this, cycleDuration.toLong())
        }
    }

    init {
        if (attrs != null) {
            init(attrs)
        }
    }

    /**
     * handler is null before attach, so the start is deferred to onAttachedToWindow. A pending
     * cycle is removed first, so a second start never runs a second loop. The result is either
     * post's Boolean or Unit.
     */
    fun start(): Any = handler?.run { removeCallbacks(pulseRunnable); post(pulseRunnable) } ?: run { delayedStart = true }

    /**
     * This only stops new cycles; running waves finish and remove themselves.
     */
    fun stop() = handler?.removeCallbacks(pulseRunnable)

    fun cancel() {
        stop()
        // Cancelling an Animator also fires onAnimationEnd, which removes its wave view.
        synchronized(ongoingAnimations) {
            for (animator in ongoingAnimations) {
                animator.cancel()
            }
            ongoingAnimations.clear()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (!autoStartOnVisible) {
            return
        }

        // This also fires for an ancestor's visibility change. Any value other than VISIBLE
        // cancels the running waves.
        if (visibility == View.VISIBLE) {
            start()
        } else {
            cancel()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (delayedStart) {
            start()
            delayedStart = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancel()
    }

    @Suppress("SameParameterValue")
    private fun setupAnimation(view: View, delay: Long): Animator {
        val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, endScale)
        val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, endScale)
        val fade = PropertyValuesHolder.ofFloat(View.ALPHA, startAlpha, 0f)

        return ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, fade).apply {
            duration = waveDuration.toLong()
            // Inside apply this assigns the animator's startDelay, not the field of the same name.
            startDelay = delay

            addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    removeView(view)
                    // this@apply is the animator; a plain this here would be the listener.
                    ongoingAnimations.remove(this@apply)
                }

                override fun onAnimationCancel(animation: Animator?) {}
            })
        }
    }

    private fun init(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PulseAnimationView)

        nbrWaves = typedArray.getInteger(R.styleable.PulseAnimationView_nbrWaves, nbrWaves)
        waveDuration = typedArray.getInteger(R.styleable.PulseAnimationView_waveDuration, waveDuration)
        startDelay = typedArray.getInteger(R.styleable.PulseAnimationView_startDelay, startDelay)
        cycleDuration = typedArray.getInteger(R.styleable.PulseAnimationView_cycleDuration, cycleDuration)
        startAlpha = typedArray.getFloat(R.styleable.PulseAnimationView_startAlpha, startAlpha)
        endScale = typedArray.getFloat(R.styleable.PulseAnimationView_endScale, endScale)
        // The default 0 selects CIRCLE; a value outside the enum's range throws.
        shape = AnimationShape.values()[typedArray.getInteger(R.styleable.PulseAnimationView_shape, 0)]
        waveColor = typedArray.getColor(
            R.styleable.PulseAnimationView_waveColor,
            context.getColor(android.R.color.black)
        )
        autoStartOnVisible = typedArray.getBoolean(R.styleable.PulseAnimationView_startOnVisible, true)

        // The TypedArray must be recycled only after every attribute has been read.
        typedArray.recycle()
    }

    private open class Shape(context: Context?) : View(context) {

        protected val paint: Paint = Paint().apply { isAntiAlias = true }

        fun setColor(color: Int) {
            paint.color = color
        }
    }

    private class Circle(context: Context?) : Shape(context) {

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            // The radius comes from the height, with the centre at (radius, radius).
            val radius = height / 2
            canvas?.drawCircle(radius.toFloat(), radius.toFloat(),
                radius.toFloat(), paint)
        }
    }

    private class Square(context: Context?) : Shape(context) {

        override fun onDraw(canvas: Canvas?) {
            super.onDraw(canvas)
            val dimension = height.toFloat()
            canvas?.drawRect(0f, 0f, dimension, dimension, paint)
        }
    }

    companion object {
        private const val DEFAULT_NBR_WAVES = 3
        private const val DEFAULT_START_DELAY = 500
        private const val DEFAULT_WAVE_DURATION = 1500
        private const val DEFAULT_CYCLE_DURATION = 2000
        private const val DEFAULT_START_ALPHA = 0.5f
        private const val DEFAULT_END_SCALE = 2f
    }

    /**
     * Set by start() when there is no handler, and cleared after the deferred post in
     * onAttachedToWindow.
     */
    private var delayedStart = false
}

/**
 * false maps to stop(), not cancel(), so waves already running finish before they disappear.
 */
@BindingAdapter("animating")
fun PulseAnimationView.setAnimating(animating: Boolean) {
    if (animating) {
        start()
    } else {
        stop()
    }
}
