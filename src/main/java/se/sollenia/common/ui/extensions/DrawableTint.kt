package se.sollenia.common.ui.extensions

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Tints this drawable [color] and returns it; it is mutated first, so other drawables loaded from
 * the same resource keep their colour.
 */
fun Drawable.tint(@ColorInt color: Int): Drawable = mutate().also { it.setTint(color) }

/** [drawable] tinted [color] (see [tint]); null stays null. */
fun tintDrawable(drawable: Drawable?, @ColorInt color: Int): Drawable? = drawable?.tint(color)
