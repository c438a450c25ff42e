package androidx.activity.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The program's own helpers under this library package (not part of androidx.activity): the
 * string building of the toString methods, and inflating a list row.
 */
public final class StringAndViewHelpers {
    private StringAndViewHelpers() {
    }

    /** Appends [value] and [end] to [builder]. */
    public static void appendTo(Object value, StringBuilder builder, String end) {
        builder.append(value);
        builder.append(end);
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String appendToAndBuild(Object value, StringBuilder builder, String end) {
        appendTo(value, builder, end);
        return builder.toString();
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return appendToAndBuild(value, builder, end);
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String appendAndBuild(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String appendAndBuild(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String concatenate(String start, int value) {
        return start + value;
    }

    public static String concatenate(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder that starts with [start]. */
    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** Inflates [layout] with the context of [parent]. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
