package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions

/** Text colours of the meeting list: [onPrimary] for text on its cards, [outline] for secondary text. */
class ThemeColors(val onPrimary: Color, val outline: Color)

/** Spacings of the meeting list: the app's paddings with the list's own item spacings. */
class ThemeDimensions(
    val contentPadding: Dp,
    val smallSpacing: Dp,
    val itemVerticalPadding: Dp,
    val iconSpacing: Dp,
    val titleBottomPadding: Dp
)

@Composable
fun colors(): ThemeColors = LocalAppTheme.current.run { ThemeColors(onPrimary = primaryText, outline = secondaryText) }

@Composable
fun dimensions(): ThemeDimensions = LocalDimensions.current.run {
    ThemeDimensions(contentPadding, smallSpacing, itemVerticalPadding = 12.dp, iconSpacing = 8.dp, titleBottomPadding = 8.dp)
}
