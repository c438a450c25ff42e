/*
 * Wraps a packed color value so it can be passed and compared as an object. DEFAULT comes from
 * ComposeValues.black and ALTERNATE from ComposeValues.darkGray.
 */
package se.sollenia.compose;


public final class UtilityColors {
    public static final UtilityColors ALTERNATE = new UtilityColors(ComposeValues.darkGray());

    public static final UtilityColors DEFAULT = new UtilityColors(ComposeValues.black());
    public final long value;

    public UtilityColors(long value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality goes through ComposeValues.colorsEqual on the two wrapped values, while
        // hashCode hashes the raw long.
        return this == obj || ((obj instanceof UtilityColors) && ComposeValues.colorsEqual(this.value, ((UtilityColors) obj).value));
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "UtilityColors(UtilityTestColor=" + ComposeValues.colorToString(this.value) + ")";
    }
}
