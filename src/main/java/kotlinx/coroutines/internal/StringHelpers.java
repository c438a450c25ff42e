package kotlinx.coroutines.internal;

/**
 * The program's own string helpers under this library package (not part of kotlinx.coroutines):
 * the concatenations of the formats and toString methods.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** [text], built in a builder of the given capacity. */
    public static String buildString(int capacity, String text, String description) {
        return new StringBuilder(capacity).append(text).toString();
    }

    public static String concatenate(String first, String second) {
        return first + second;
    }

    public static String prefixed(String first, String second) {
        return first + second;
    }

    /** A builder that starts with [first] and [second]. */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** Appends [value] and [end] to [builder] and gives its text. */
    public static String appendAndBuild(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends the characters [start] to [end] of [text], then [separator], to [builder]. */
    public static void appendRange(String text, int start, int end, StringBuilder builder, String separator) {
        builder.append(text, start, end).append(separator);
    }
}
