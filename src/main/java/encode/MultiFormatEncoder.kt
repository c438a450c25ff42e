/*
 * Writes Glide data to a file and also acts as a Compose duration-based animation spec, with the
 * one durationSeconds field steering both roles. encode checks that field first. The value 2
 * treats the object as a ByteBuffer, and any other value unwraps a Resource holding a GifDrawable.
 * Each path returns a boolean for success and logs an IOException instead of throwing it. As an
 * animation spec it holds the initial value and then jumps to the target once the time passes the
 * field's value times one million nanoseconds. The companion holds standalone helpers for
 * rounding, type-constructor equality and main-thread checks.
 */
package encode

import android.os.Looper
import android.util.Log
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.gif.GifDrawable
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.util.ByteBufferUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

class MultiFormatEncoder : Encoder<Any>, VectorizedDurationBasedAnimationSpec<AnimationVector> {
    // Also selects the encoding: 2 writes a raw ByteBuffer, anything else a GIF drawable.
    @JvmField
    var durationSeconds: Int

    /**
     * The default of 12 is not 2, so encode takes the GIF branch.
     */
    constructor() {
        durationSeconds = 12
    }

    constructor(durationSeconds: Int) {
        this.durationSeconds = durationSeconds
    }

    constructor(durationSeconds: Int, variant: Int) {
        this.durationSeconds = durationSeconds
    }

    /**
     * The tag is ignored and 7 also selects the GIF branch.
     */
    constructor(tag: Any?) : this(7)

    /**
     * Returns a new array of length bytes copied from offset. A negative length throws
     * NegativeArraySizeException, and offset plus length past the source end makes arraycopy throw
     * IndexOutOfBoundsException.
     */
    fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val copy = ByteArray(length)
        System.arraycopy(bytes, offset, copy, 0, length)
        return copy
    }

    /**
     * Reads the field directly, so the default instance reports a delay of 12.
     */
    override val delayMillis: Int
        get() = durationSeconds

    override fun getVelocityFromNanos(
        timeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The velocity is the initial velocity unchanged at every time.
        return initialVelocity
    }

    override fun getValueFromNanos(
        timeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The field times 1,000,000 ns equals that many milliseconds. With 12, any time below
        // 12,000,000 ns returns initialValue and any later time returns targetValue. Converting to
        // Long before multiplying keeps large field values from overflowing Int.
        return if (timeNanos < (durationSeconds.toLong() * 1000000)) initialValue else targetValue
    }

    fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override val durationMillis: Int
        get() = 0

    override fun encode(
        obj: Any,
        file: File,
        options: Options
    ): Boolean {
        return when (durationSeconds) {
            2 -> {
                // A non-ByteBuffer object throws ClassCastException here, which the IOException
                // handler below does not catch.
                val buffer = obj as ByteBuffer
                var written = false
                try {
                    ByteBufferUtil.toFile(buffer, file)
                    written = true
                } catch (t: IOException) {
                    if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", t)
                    }
                }
                // Stays false when the write threw, so the caller sees the failure as a return
                // value.
                written
            }

            else -> {
                val input = (obj as Resource<*>).get() as GifDrawable
                var shouldLog2 = false
                try {
                    // The read-only view has its own position and limit, so writing it does not
                    // move the drawable's own buffer.
                    ByteBufferUtil.toFile(input.buffer.asReadOnlyBuffer(), file)
                    shouldLog2 = true
                } catch (t: IOException) {
                    if (Log.isLoggable("GifEncoder", Log.WARN)) {
                        Log.w("GifEncoder", "Failed to encode GIF drawable data", t)
                    }
                }
                shouldLog2
            }
        }
    }

    companion object {

        @JvmStatic
        fun assertEqualTypeConstructors(a: TypeConstructor, b: TypeConstructor): Boolean {
            return a == b
        }

        @JvmStatic
        fun roundFloat(value: Float): Int {
            // NaN is rejected rather than silently rounded. Math.round rounds halves upward, so
            // 2.5f gives 3 and -2.5f gives -2.
            return if (!java.lang.Float.isNaN(value)) Math.round(value) else throw IllegalArgumentException(
                "Cannot round NaN value."
            )
        }

        @JvmStatic
        fun roundDouble(d: Double): Long {
            return if (!java.lang.Double.isNaN(d)) Math.round(d) else throw IllegalArgumentException(
                "Cannot round NaN value."
            )
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread with no looper gets null from myLooper, which never equals the main looper,
            // so the result is false.
            return Looper.myLooper() === Looper.getMainLooper()
        }
    }
}
