package se.sollenia.common.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects input that contains surrogate characters or other symbols, such as emoji.
 */
public final class ControlCharFilter implements InputFilter {
    @Override
    public CharSequence filter(final CharSequence source, int start, final int end, final Spanned dest, final int dstart, final int dend) {
        if (source == null) {
            // return null to indicate that no filtering should occur
            return null;
        } else {
            final Object[] result = {null};

            // Only the inserted range [start, end) is checked; existing text in dest is not.
            while (start < end) {
                final byte charType = (byte) Character.getType(source.charAt(start));

                // Return the empty char sequence to reject the whole input
                if (charType == Character.SURROGATE || charType == Character.OTHER_SYMBOL) {
                    result[0] = "";
                    break;
                }

                start++;
            }

            // null keeps the insertion unchanged, and "" drops all of it.
            return (CharSequence) result[0];
        }
    }
}
