package androidx.activity.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The program's own helpers under this library package (not part of androidx.activity): the
 * string building of the toString methods, and inflating a list row.
 */
public final class c_2 {
    private c_2() {
    }

    /** Appends [value] and [end] to [builder]. */
    public static void C(Object value, StringBuilder builder, String end) {
        builder.append(value);
        builder.append(end);
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String s(Object value, StringBuilder builder, String end) {
        C(value, builder, end);
        return builder.toString();
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String o(StringBuilder builder, Object value, String end) {
        return s(value, builder, end);
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String r(StringBuilder builder, boolean value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String l(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String g(String start, int value) {
        return start + value;
    }

    public static String j(String first, String second, String third) {
        return first + second + third;
    }

    /** A builder that starts with [start]. */
    public static StringBuilder t(String start) {
        return new StringBuilder(start);
    }

    /** Inflates [layout] with the context of [parent]. */
    public static View e(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
