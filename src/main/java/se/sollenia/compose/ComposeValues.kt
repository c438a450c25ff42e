package se.sollenia.compose

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import units.TextUnits

/**
 * Compose calls for the Java files that hold colours and text units as raw longs and sizes as
 * floats: Kotlin compiles the members that take value classes (Color, TextUnit, Dp) under mangled
 * names, which Java can't call, so these take the raw values and call the real API.
 */
object ComposeValues {
    @JvmStatic fun black(): Long = Color.Black.value.toLong()

    @JvmStatic fun darkGray(): Long = Color.DarkGray.value.toLong()

    @JvmStatic fun colorsEqual(first: Long, second: Long): Boolean = Color(first.toULong()) == Color(second.toULong())

    @JvmStatic fun colorToString(color: Long): String = Color(color.toULong()).toString()

    @JvmStatic fun solidColor(color: Long): SolidColor = SolidColor(Color(color.toULong()))

    @JvmStatic fun font(resId: Int, weight: FontWeight): Font = Font(resId, weight)

    @JvmStatic
    fun textStyle(fontSize: Long, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Long, lineHeight: Long) =
        TextStyle(
            fontSize = TextUnits.toTextUnit(fontSize), fontWeight = fontWeight, fontFamily = fontFamily,
            letterSpacing = TextUnits.toTextUnit(letterSpacing), lineHeight = TextUnits.toTextUnit(lineHeight),
        )

    @JvmStatic
    fun imageVectorBuilder(name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float) =
        ImageVector.Builder(name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight)

    @JvmStatic fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder = builder.addPath(pathData, fill = fill)
}
