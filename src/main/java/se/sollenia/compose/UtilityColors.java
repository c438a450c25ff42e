package se.sollenia.compose;

import androidx.compose.ui.graphics.r_2;

/**
 * Wraps one long color value. ALTERNATE and DEFAULT are the two shared instances.
 */
public final class UtilityColors {
    public static final UtilityColors ALTERNATE = new UtilityColors(r_2.c);

    public static final UtilityColors DEFAULT = new UtilityColors(r_2.b);
    public final long value;

    public UtilityColors(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality depends only on the wrapped value, and hashCode hashes that same long.
        return this == obj || ((obj instanceof UtilityColors) && r_2.c(this.value, ((UtilityColors) obj).value));
    }

    @Override
    public final int hashCode() {
        int unusedHash = r_2.i;
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "UtilityColors(UtilityTestColor=" + r_2.i(this.value) + ")";
    }
}
