/*
 * Value type that pairs a selection handle color with a selection background color, both stored as
 * longs. Equality goes through ComposeValues.colorsEqual, and toString prints each color with
 * ComposeValues.colorToString.
 */
package app.ui.graphics;

import se.sollenia.compose.ComposeValues;

import unnamed.AmountFormatter;

public final class SelectionColors {
    public final long selectionHandleColor;
    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once; null or any other type fails instanceof and is
        // unequal.
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectionColors)) {
            return false;
        } else {
            SelectionColors that = (SelectionColors)other;
            // Colors are compared with ComposeValues.colorsEqual, handle first. A mismatch there ends the check.
            if (!ComposeValues.colorsEqual(this.selectionHandleColor, that.selectionHandleColor)) {
                return false;
            } else {
                return ComposeValues.colorsEqual(this.selectionBackgroundColor, that.selectionBackgroundColor);
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines both raw longs with the usual multiplier of 31: Long.hashCode(2) is 2 and
        // Long.hashCode(5) is 5, giving 2 * 31 + 5 = 67.
        int result = Long.hashCode(this.selectionHandleColor);
        return result * 31 + Long.hashCode(this.selectionBackgroundColor);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SelectionColors(selectionHandleColor=");
        AmountFormatter.append(builder, ComposeValues.colorToString(this.selectionHandleColor), ", selectionBackgroundColor=");
        builder.append(ComposeValues.colorToString(this.selectionBackgroundColor));
        builder.append(')');
        return builder.toString();
    }
}
