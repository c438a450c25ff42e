/*
 * Looks up colours, colour state lists, drawables and system services of a context through
 * ContextCompat. Each nested object is only another name for the same lookups. Every method
 * returning a colour int ends in getColor, and every drawable method ends in load, so changing
 * those two changes all callers.
 */
package compat

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * The program's resource helpers, handing on to [ContextCompat]: colours, colour state lists,
 * drawables and system services of a context, under the names the callers use.
 */
object ResourceHelper {
    /** The lock and instance that reading forces this helper's initialization with. */
    @JvmField
    val lock = Any()

    /**
     * The object itself, for Java code that reads ResourceHelper.instance.
     */
    @JvmField
    val instance: ResourceHelper = this

    /**
     * Returns the resolved ARGB int; ContextCompat throws Resources.NotFoundException for an id
     * that does not exist.
     */
    @JvmStatic
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun resolveColor(context: Context, @ColorRes id: Int): Int = getColor(context, id)

    @JvmStatic
    fun resolve(context: Context, @ColorRes id: Int): Int = getColor(context, id)

    /**
     * Returns a state list, so the colour can vary with pressed, enabled or checked state.
     */
    @JvmStatic
    fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList? =
        ContextCompat.getColorStateList(context, id)

    @JvmStatic
    fun load(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    object Colors {
        @JvmStatic
        fun getColor(context: Context, @ColorRes id: Int): Int = ResourceHelper.getColor(context, id)
    }

    object ColorLoader {
        @JvmStatic
        fun getColor(context: Context, @ColorRes id: Int): Int = ResourceHelper.getColor(context, id)
    }

    object ColorResolver {
        @JvmStatic
        fun getColor(context: Context, @ColorRes id: Int): Int = ResourceHelper.getColor(context, id)

        @JvmStatic
        fun resolve(context: Context, @ColorRes id: Int): Int = ResourceHelper.getColor(context, id)
    }

    object Drawables {
        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = load(context, id)
    }

    object DrawableLoader {
        @JvmStatic
        fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ResourceHelper.load(context, id)

        @JvmStatic
        fun load(context: Context, @DrawableRes id: Int): Drawable? = ResourceHelper.load(context, id)
    }

    /**
     * Returns null when the context has no system service of that class.
     */
    object Services {
        @JvmStatic
        fun <T> getSystemService(context: Context, serviceClass: Class<T>): T? =
            ContextCompat.getSystemService(context, serviceClass)
    }
}
