/*
 * Defines the named text styles once, all built through FontFamilies.createTextStyle, so they
 * share one sans family and differ only in size, line height, weight and letter spacing. The
 * static block runs when the class is first used and assigns every style field. The aliases at the
 * end read fields that block has already set. Sizes step down from 34 to 11, and each style picks
 * a bold, medium or normal weight.
 */
package se.sollenia.compose;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import units.TextUnits;

public final class TypographyStyles {
    public static final TypographyStyles INSTANCE = new TypographyStyles();

    public static final TextStyle bodyBoldStyle;

    public static final TextStyle bodyStyle;

    public static final TextStyle captionStyle;

    public static final TextStyle footnoteStyle;

    public static final TextStyle labelBoldStyle;

    public static final TextStyle labelStyle;

    public static final TextStyle largeTitleStyle;

    public static final TextStyle subtitleStyle;

    public static final TextStyle tabLabel;

    public static final TextStyle titleStyle;

    static {
        // Arguments follow createTextStyle's order: size, line height, weight, then letter
        // spacing. Here the size is 34 and the line height is 42.5, which is 1.25 times the size;
        // several other styles share that ratio (17 to 21.25, 14 to 17.5, 13 to 16.25).
        long largeTitleSize = TextUnits.ofInt(34);
        long largeTitleLineHeight = TextUnits.ofDouble(42.5d);
        long largeTitleLetterSpacing = TextUnits.ofDouble(-0.3d);
        FontWeight unusedWeight = FontWeight.Companion.getW400();
        FontWeight boldWeight = FontWeight.Companion.getBold();
        largeTitleStyle = FontFamilies.createTextStyle(largeTitleSize, largeTitleLineHeight, boldWeight, largeTitleLetterSpacing);
        FontFamilies.createTextStyle(TextUnits.ofInt(28), TextUnits.ofInt(35), boldWeight, TextUnits.ofDouble(0.2d));
        titleStyle = FontFamilies.createTextStyle(TextUnits.ofInt(24), TextUnits.ofInt(30), boldWeight, TextUnits.ofDouble(0.2d));
        FontFamilies.createTextStyle(TextUnits.ofInt(22), TextUnits.ofDouble(27.5d), boldWeight, TextUnits.ofDouble(0.2d));
        subtitleStyle = FontFamilies.createTextStyle(TextUnits.ofInt(20), TextUnits.ofInt(24), boldWeight, TextUnits.ofDouble(0.2d));
        FontWeight mediumWeight = FontWeight.Companion.getMedium();
        // bodyStyle has the same 20 size, 24 line height and 0.2 spacing as subtitleStyle, so only
        // the medium weight sets it apart.
        bodyStyle = FontFamilies.createTextStyle(TextUnits.ofInt(20), TextUnits.ofInt(24), mediumWeight, TextUnits.ofDouble(0.2d));
        bodyBoldStyle = FontFamilies.createTextStyle(TextUnits.ofInt(17), TextUnits.ofDouble(21.25d), boldWeight, TextUnits.ofDouble(0.2d));
        FontFamilies.createTextStyle(TextUnits.ofInt(17), TextUnits.ofDouble(21.25d), mediumWeight, TextUnits.ofDouble(0.2d));
        FontWeight regularWeight = FontWeight.Companion.getNormal();
        captionStyle = FontFamilies.createTextStyle(TextUnits.ofInt(17), TextUnits.ofInt(23), regularWeight, TextUnits.ofDouble(0.2d));
        // The two label styles use 0.1 letter spacing where most others use 0.2, and labelStyle
        // and labelBoldStyle differ only in weight.
        labelStyle = FontFamilies.createTextStyle(TextUnits.ofInt(14), TextUnits.ofDouble(17.5d), mediumWeight, TextUnits.ofDouble(0.1d));
        labelBoldStyle = FontFamilies.createTextStyle(TextUnits.ofInt(14), TextUnits.ofDouble(17.5d), boldWeight, TextUnits.ofDouble(0.1d));
        tabLabel = FontFamilies.createTextStyle(TextUnits.ofInt(13), TextUnits.ofDouble(16.25d), mediumWeight, TextUnits.ofDouble(0.2d));
        footnoteStyle = FontFamilies.createTextStyle(TextUnits.ofInt(13), TextUnits.ofInt(16), regularWeight, TextUnits.ofDouble(0.2d));
        FontFamilies.createTextStyle(TextUnits.ofInt(12), TextUnits.ofInt(15), regularWeight, TextUnits.ofDouble(0.2d));
        FontFamilies.createTextStyle(TextUnits.ofInt(11), TextUnits.ofDouble(13.75d), mediumWeight, TextUnits.ofDouble(0.3d));
    }

    /** The names the similar-transaction row reads: its text in the regular weight, and the smaller medium-weight text under it. */
    public static final TextStyle textMediumNormal = captionStyle;

    /**
     * Both aliases must stay below the static block, because Java runs static initializers in
     * textual order and captionStyle and labelStyle are only assigned inside that block.
     */
    public static final TextStyle subTextMedium = labelStyle;
}
