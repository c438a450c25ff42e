package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import se.sollenia.compose.LocalAppTheme
import se.sollenia.compose.LocalDimensions
import se.sollenia.compose.TypographyStyles

/** Text colours of the meeting list: [onPrimary] for text on its cards, [outline] for secondary text; [primary], [secondary] and [divider] are the same roles under the upcoming list's names. */
class ThemeColors(val onPrimary: Color, val outline: Color, val divider: Color) {
    val primary: Color get() = onPrimary
    val secondary: Color get() = outline
}

/** Text styles of the upcoming list. */
class ThemeTypography(val labelBoldStyle: TextStyle)

/** Spacings of the meeting list: the app's paddings with the list's own item spacings. */
class ThemeDimensions(
    val contentPadding: Dp,
    val smallSpacing: Dp,
    val itemVerticalPadding: Dp,
    val iconSpacing: Dp,
    val titleBottomPadding: Dp,
    val small: Dp,
    val medium: Dp,
    val cornerRadius: Dp,
)

@Composable
fun colors(): ThemeColors = LocalAppTheme.current.run { ThemeColors(onPrimary = primaryText, outline = secondaryText, divider = separator) }

@Composable
fun dimensions(): ThemeDimensions = LocalDimensions.current.run {
    ThemeDimensions(contentPadding, smallSpacing, itemVerticalPadding = 12.dp, iconSpacing = 8.dp, titleBottomPadding = 8.dp, small, medium, cornerRadius)
}

@Composable
fun typography(): ThemeTypography = ThemeTypography(TypographyStyles.labelBoldStyle)
