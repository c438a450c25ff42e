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

/**
 * Whether icons may take a colour tint in [context]: only in the light theme, since a MULTIPLY tint
 * over the dark theme's icons would darken them into the background.
 */
fun shouldTint(context: android.content.Context): Boolean =
    (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) !=
        android.content.res.Configuration.UI_MODE_NIGHT_YES

/** Tints [drawable] (a view's background, say) [color] in place; null is left alone. */
fun applyTint(drawable: Drawable?, @ColorInt color: Int) { drawable?.tint(color) }
