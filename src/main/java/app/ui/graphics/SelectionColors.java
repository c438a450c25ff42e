package app.ui.graphics;

import androidx.compose.ui.graphics.r_2;

import format.AmountFormatter;

/**
 * Colors are packed into long values.
 */
public final class SelectionColors {
    public final long selectionHandleColor;
    public final long selectionBackgroundColor;

    public SelectionColors(long selectionHandleColor, long selectionBackgroundColor) {
        this.selectionHandleColor = selectionHandleColor;
        this.selectionBackgroundColor = selectionBackgroundColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SelectionColors)) {
            return false;
        } else {
            SelectionColors that = (SelectionColors)other;
            // Colors are compared with r_2.c, handle first. A mismatch there ends the check.
            if (!r_2.c(this.selectionHandleColor, that.selectionHandleColor)) {
                return false;
            } else {
                return r_2.c(this.selectionBackgroundColor, that.selectionBackgroundColor);
            }
        }
    }

    @Override
    public int hashCode() {
        int colorField = r_2.i;
        // Combines both fields, e.g. hashes 2 and 5 give 2 * 31 + 5 = 67. Swapping the fields
        // changes the result.
        int result = Long.hashCode(this.selectionHandleColor);
        return result * 31 + Long.hashCode(this.selectionBackgroundColor);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SelectionColors(selectionHandleColor=");
        AmountFormatter.append(this.selectionHandleColor, builder, ", selectionBackgroundColor=");
        builder.append(r_2.i(this.selectionBackgroundColor));
        builder.append(')');
        return builder.toString();
    }
}
