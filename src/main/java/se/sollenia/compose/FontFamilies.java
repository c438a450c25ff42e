/*
 * Builds one sans font family from three font resources and offers a helper that turns size, line
 * height, weight and spacing into a text style in that family.
 */
package se.sollenia.compose;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.collections.ArraysKt;

import se.sollenia.ungdom.R;

public final class FontFamilies {
    /**
     * Built once when the class loads, with the three resources registered for the normal, medium
     * and bold weights.
     */
    public static final FontFamily sebSansFontFamily = FontFamilyKt.FontFamily(ArraysKt.asList(new Font[]{ComposeValues.font(R.font.seb_sans_serif_regular, FontWeight.Companion.getNormal()), ComposeValues.font(R.font.seb_sans_serif_medium, FontWeight.Companion.getMedium()), ComposeValues.font(R.font.seb_sans_serif_bold, FontWeight.Companion.getBold())}));

    /**
     * Reorders its arguments into ComposeValues.textStyle's order, which puts the weight and
     * family before the spacing and the line height last.
     */
    public static final TextStyle createTextStyle(long fontSize, long lineHeight, FontWeight fontWeight, long letterSpacing) {
        return ComposeValues.textStyle(fontSize, fontWeight, sebSansFontFamily, letterSpacing, lineHeight);
    }
}
