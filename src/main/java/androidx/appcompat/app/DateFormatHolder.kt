package androidx.appcompat.app

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The program's own class under this library package (not part of appcompat). Kind 14 is a
 * shared date format: [setPattern] sets its pattern, [parse] parses a date of the backend with it.
 */
class DateFormatHolder(@JvmField val kind: Int) {
    /** The SimpleDateFormat, once a pattern is set. */
    @JvmField
    var dateFormat: Any? = null

    fun setPattern(pattern: String) {
        dateFormat = SimpleDateFormat(pattern, Locale.ROOT)
    }

    /** The date that [text] gives, or null when there is none or it does not parse. */
    fun parse(text: String?): Date? {
        if (text == null) {
            return null
        }
        return try {
            (dateFormat as SimpleDateFormat).parse(text)
        } catch (e: ParseException) {
            null
        }
    }
}
