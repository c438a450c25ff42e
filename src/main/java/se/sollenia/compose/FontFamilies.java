package se.sollenia.compose;

import androidx.compose.ui.text.font.g_2;
import androidx.compose.ui.text.font.l_2;
import androidx.compose.ui.text.font.m_2;
import androidx.compose.ui.text.font.t_2;
import androidx.compose.ui.text.p_2;

import kotlin.collections.k_2;

import se.sollenia.ungdom.R;

public final class FontFamilies {
    /**
     * Three font resources, each paired with one weight value. The weights used in
     * TypographyStyles are these same three values.
     */
    public static final m_2 sebSansFontFamily = new m_2(k_2.f0(new g_2[]{l_2.a(R.font.seb_sans_serif_regular, t_2.H, 0, 12), l_2.a(R.font.seb_sans_serif_medium, t_2.I, 0, 12), l_2.a(R.font.seb_sans_serif_bold, t_2.J, 0, 12)}));

    /**
     * Every style gets sebSansFontFamily. Callers choose only the size, line height, weight and
     * letter spacing.
     */
    public static final p_2 createTextStyle(long fontSize, long lineHeight, t_2 fontWeight, long letterSpacing) {
        return new p_2(0L, fontSize, fontWeight, null, sebSansFontFamily, null, letterSpacing, null, null, null, lineHeight, 4128601);
    }
}
