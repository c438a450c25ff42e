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

/**
 * Whether white text reads on this drawable (a header picture): drawn down to one pixel, its colour
 * is dark (luminance under one half).
 */
fun Drawable.isWhite(): Boolean {
    val pixel = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
    val bounds = copyBounds()
    setBounds(0, 0, 1, 1)
    draw(android.graphics.Canvas(pixel))
    setBounds(bounds)
    return androidx.core.graphics.ColorUtils.calculateLuminance(pixel.getPixel(0, 0)) < 0.5
}

/** [isWhite] under the name the private loan's details screen asks it by. */
fun Drawable.isTinted(): Boolean = isWhite()
