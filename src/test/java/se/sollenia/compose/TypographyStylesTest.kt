/*
 * Checks the Compose text styles in TypographyStyles against fixed values for size, line height,
 * letter spacing, weight and font family. A change to any of these values fails here.
 */
package se.sollenia.compose

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test

class TypographyStylesTest {
    @Test
    fun stylesKeepTheSizesTheJavaPacks() {
        val title = TypographyStyles.titleStyle
        assertEquals(24.sp, title.fontSize)
        assertEquals(30.sp, title.lineHeight)
        assertEquals(0.2.sp, title.letterSpacing)
        assertEquals(FontWeight.Bold, title.fontWeight)
        assertEquals(FontFamilies.sebSansFontFamily, title.fontFamily)
        // Negative spacing is wrapped in parentheses so that the unary minus applies to the number
        // before .sp.
        assertEquals((-0.3).sp, TypographyStyles.largeTitleStyle.letterSpacing)
        assertEquals(42.5.sp, TypographyStyles.largeTitleStyle.lineHeight)
    }

    @Test
    fun theBoldBodyStyleIsBold() {
        assertEquals(FontWeight.Bold, TypographyStyles.bodyBoldStyle.fontWeight)
        assertEquals(17.sp, TypographyStyles.bodyBoldStyle.fontSize)
    }
}
