package snow

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.Property
import android.view.Choreographer

/**
 * Snow falling over a view: flakes that the snow overlay places in rows and columns and animates
 * down past the bottom edge. Each frame redraws it until the last flake has landed.
 */
class SnowDrawable(context: Context) : Drawable() {
    private val density = context.resources.displayMetrics.density

    /** The image of one flake, drawn scaled at each flake's place. */
    val flakeDrawable: Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(Color.WHITE)
        setSize((8 * density).toInt(), (8 * density).toInt())
    }

    /** Distances between flake rows and columns, and the fall speed in pixels a second. */
    val rowSpacing = 120 * density
    val columnSpacing = 48 * density
    val speed = 160 * density

    val flakes: MutableList<Flake> = mutableListOf()
    var started = false

    /** Set once every flake has landed. */
    var isFinished = false

    val frameCallback: Choreographer.FrameCallback = object : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) {
            invalidateSelf()
            if (!isFinished) {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }
    }

    override fun draw(canvas: Canvas) {
        for (flake in flakes) {
            val width = flake.drawable.intrinsicWidth * flake.scale
            val height = flake.drawable.intrinsicHeight * flake.scale
            flake.drawable.setBounds(flake.x.toInt(), flake.y.toInt(), (flake.x + width).toInt(), (flake.y + height).toInt())
            flake.drawable.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        flakeDrawable.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        flakeDrawable.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /** One flake: where it is, its size against the flake image, and its fall speed. */
    class Flake(val drawable: Drawable, var x: Float, var y: Float, val scale: Float, val speed: Float) {
        lateinit var positionAnimator: Animator

        object XProperty : Property<Flake, Float>(Float::class.java, "x") {
            override fun get(flake: Flake): Float = flake.x

            override fun set(flake: Flake, value: Float) {
                flake.x = value
            }
        }

        object YProperty : Property<Flake, Float>(Float::class.java, "y") {
            override fun get(flake: Flake): Float = flake.y

            override fun set(flake: Flake, value: Float) {
                flake.y = value
            }
        }
    }
}
