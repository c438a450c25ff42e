package kotlin.text;

/**
 * The program's own string helper under this library package (not part of the Kotlin library):
 * the prefix check of the web screens' and the locale settings' addresses and language codes.
 */
public final class m_2 {
    private m_2() {
    }

    /** Whether the text starts with the prefix. */
    public static boolean a2(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
