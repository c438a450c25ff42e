package app.common.filter

import android.text.InputFilter
import android.text.Spanned

/** Keeps a message subject on one line: line breaks typed or pasted into it are dropped. */
class SubjectInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val part = source.subSequence(start, end)
        // null keeps the insertion as it is.
        return if (part.none { it == '\n' || it == '\r' }) null else part.filterNot { it == '\n' || it == '\r' }
    }
}
