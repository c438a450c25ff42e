package androidx.appcompat.app

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The program's own class under this library package (not part of appcompat). Kind 14 is a
 * shared date format: [k] sets its pattern, [h] parses a date of the backend with it.
 */
class s_2(@JvmField val e: Int) {
    /** The SimpleDateFormat, once a pattern is set. */
    @JvmField
    var s: Any? = null

    fun k(pattern: String) {
        s = SimpleDateFormat(pattern, Locale.ROOT)
    }

    /** The date that [text] gives, or null when there is none or it does not parse. */
    fun h(text: String?): Date? {
        if (text == null) {
            return null
        }
        return try {
            (s as SimpleDateFormat).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
