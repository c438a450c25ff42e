/*
 * Wraps an Android color int that can be parceled and resolved later with a Context, either given
 * directly, read from a color resource, or taken as a color state list's default color.
 */
package se.sollenia.deferred.resources

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlinx.parcelize.Parcelize

sealed interface DeferredColor : DeferredAndroidResource<Int> {
    @Parcelize
    data class Constant(val color: Int) : DeferredColor {
        override fun resolve(context: Context) = color
    }

    @Parcelize
    data class Resource(@ColorRes val id: Int) : DeferredColor {
        override fun resolve(context: Context) = ContextCompat.getColor(context, id)
    }

    @Parcelize
    data class ResourceStateList(@ColorRes val id: Int) : DeferredColor {
        /**
         * A missing state list falls back to opaque black.
         */
        override fun resolve(context: Context): Int =
            ContextCompat.getColorStateList(context, id)?.defaultColor ?: Color.BLACK
    }
}
