/*
 * Draws a circular progress wedge inside a ring border, with colors, widths and an optional shadow
 * read from XML attributes. Both constructors run initAttributes, which builds the paints, the
 * animator and the empty rectangles that onMeasure later sizes and onDraw uses. Callers set a
 * value through animateProgress or setProgress. That value is clamped, picks the colors, and
 * reaches displayedProgress either directly or through the animator's update listener, which
 * redraws on each frame.
 */
package se.sollenia.core.app.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import animation.ProgressInterpolator
import chart.ScreenScale
import se.sollenia.ungdom.R
import units.dipsToPixels
import kotlin.math.max

class PieChart : View {

    private var borderWidth: Float = 0f
    private var borderInset: Float = 0f

    private var progress: Float = 0f

    /**
     * Fraction from 0 to 1 that onDraw actually renders, trailing progress while an animation
     * runs.
     */
    var displayedProgress: Float = 0f

    private lateinit var borderPaint: Paint
    private lateinit var progressPaint: Paint
    private lateinit var borderRect: RectF
    private lateinit var progressRect: RectF
    private lateinit var screenScale: ScreenScale
    private lateinit var progressAnimator: ValueAnimator

    private var incompleteColor: Int = 0
    private var completeColor: Int = 0
    private var borderColor: Int = 0

    private var hasShadow: Boolean = false
    private var hasCustomBorderColor: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttributes(context, attrs)
    }

    /**
     * Styled attributes are read by index into the PieChart styleable, and typedArray is recycled
     * only after the last read.
     */
    fun initAttributes(context: Context, attrs: AttributeSet?) {
        isClickable = true
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieChart)
        screenScale = ScreenScale(context)

        borderPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        val defaultBorderColor = context.getColor(R.color.secondary_content)
        // True only when the attribute resolves to a color other than the default, so explicitly
        // setting the default color counts as not custom.
        hasCustomBorderColor =
            typedArray.getColor(0, defaultBorderColor) !=
                defaultBorderColor
        borderColor =
            typedArray.getColor(0, defaultBorderColor)
        borderPaint.color = borderColor

        typedArray.getDimension(
            4,
            dipsToPixels(resources, 1f)
        ).also {
            borderWidth = it
        }

        typedArray.getDimension(
            1,
            dipsToPixels(resources, 0f)
        ).also {
            borderInset = it
        }

        progressPaint = Paint().apply { isAntiAlias = true }

        incompleteColor = typedArray.getColor(
            5,
            context.getColor(R.color.secondary_content)
        )
        completeColor = typedArray.getColor(
            2,
            context.getColor(R.color.green2)
        )
        hasShadow = typedArray.getBoolean(3, false)
        // The same blur and offset values are reused in onMeasure to inset the rectangles, so the
        // shadow stays inside the view.
        if (hasShadow) {
            setLayerType(LAYER_TYPE_SOFTWARE, borderPaint)
            borderPaint.setShadowLayer(
                screenScale.scale(1f),
                screenScale.scale(0f),
                screenScale.scale(1f),
                Color.BLACK
            )
            progressPaint.setShadowLayer(
                screenScale.scale(1f),
                screenScale.scale(0f),
                screenScale.scale(1f),
                Color.BLACK
            )
        }

        progressAnimator = ValueAnimator().apply {
            interpolator = ProgressInterpolator()
            startDelay = 100
            // Each frame copies the animated value into displayedProgress and invalidates, so
            // onDraw follows the animation.
            addUpdateListener { displayedProgress = it.animatedValue as Float; invalidate() }
        }

        borderRect = RectF()
        progressRect = RectF()

        typedArray.recycle()
    }

    fun animateProgress(duration: Int, progress: Float) {
        // Clamps to the range 0 to 1, so 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(Math.min(1f, progress), 0f)
        progressPaint.color = if (this.progress == 1f) completeColor else incompleteColor
        // A custom border color always wins; otherwise the border matches the fill, turning to
        // completeColor only at exactly 1.
        borderPaint.color = when {
            hasCustomBorderColor -> borderColor
            this.progress == 1f -> completeColor
            else -> incompleteColor
        }
        if (duration > 0) {
            // Cancelling first and starting from displayedProgress lets a new call continue from
            // the currently drawn wedge instead of jumping.
            if (progressAnimator.isStarted) progressAnimator.cancel()
            progressAnimator.setFloatValues(displayedProgress, this.progress)
            progressAnimator.duration = duration.toLong()
            progressAnimator.start()
        } else {
            displayedProgress = this.progress
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val progressDegrees = 360 * displayedProgress

        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; useCenter set to true
        // makes a filled wedge, for example 90 degrees at progress 0.25.
        canvas.drawArc(progressRect, -90f, progressDegrees, true, progressPaint)
        canvas.drawArc(borderRect, 0f, 360f, true, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth.toFloat()
        val shadowExtentBegin = if (hasShadow) {
            val offsetX = screenScale.scale(0f)
            val blurRadius = screenScale.scale(1f)
            val shadowExtentEnd = screenScale.scale(1f)
            max(offsetX, blurRadius) + shadowExtentEnd
        } else {
            0f
        }
        // Stroke is centered on the rectangle edge, so half the border width keeps it inside. With
        // borderWidth 4, no shadow and width 100, borderRect spans 2 to 98.
        val borderRectInset = shadowExtentBegin + borderWidth * 0.5f
        // The progress rectangle starts past the stroke's inner edge plus borderInset; with
        // borderInset 2 it spans 6 to 94.
        val progressRectInset = borderRectInset + 0.5f * borderWidth + borderInset
        borderPaint.strokeWidth = borderWidth
        // Both axes use measuredWidth, so the chart stays square and ignores measured height.
        borderRect.set(
            borderRectInset,
            borderRectInset,
            measuredWidth - borderRectInset,
            measuredWidth - borderRectInset
        )
        progressRect.set(
            progressRectInset,
            progressRectInset,
            measuredWidth - progressRectInset,
            measuredWidth - progressRectInset
        )

        // Padding then shrinks each side, so uneven padding makes the rectangles non-square.
        borderRect.left += paddingLeft
        borderRect.right -= paddingRight
        borderRect.top += paddingTop
        borderRect.bottom -= paddingBottom

        progressRect.left += paddingLeft
        progressRect.right -= paddingRight
        progressRect.top += paddingTop
        progressRect.bottom -= paddingBottom
    }

    fun setProgress(progress: Float) {
        animateProgress(0, progress)
    }

    companion object {
        const val NO_VALUE = 0
    }
}
