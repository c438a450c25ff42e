package kotlin.text;

/**
 * The program's own string helper under this library package (not part of the Kotlin library):
 * the prefix check of the web screens' and the locale settings' addresses and language codes.
 */
public final class TextHelpers {
    private TextHelpers() {
    }

    /** Whether the text starts with the prefix. */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
