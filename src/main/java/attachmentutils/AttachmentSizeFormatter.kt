package attachmentutils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import se.sollenia.ungdom.R

/** Writes an attachment's size for the reader. */
object AttachmentSizeFormatter {

    /** Bytes below 1 kB, whole kilobytes below 1 MB, megabytes with one decimal (in the device's locale) above. */
    fun format(size: Int): String = when {
        size < 1024 -> "$size B"
        size < 1024 * 1024 -> "${Math.round(size / 1024.0)} kB"
        else -> String.format("%.1f MB", size / (1024.0 * 1024.0))
    }

    /**
     * Follows a text field of at most [maxLength] characters: [limitText] counts them ("12/200"),
     * and [emptyWarning] goes once there is text. A field that is not [capped] (no length filter)
     * may run past the limit, and its count then turns red.
     */
    fun createLimitWatcher(maxLength: Int, context: Context, emptyWarning: View, limitText: TextView, capped: Boolean) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable) {
            if (s.isNotBlank()) emptyWarning.visibility = View.GONE
            limitText.text = "${s.length}/$maxLength"
            val over = !capped && s.length > maxLength
            limitText.setTextColor(ContextCompat.getColor(context, if (over) R.color.red else R.color.text_secondary))
        }
    }
}
