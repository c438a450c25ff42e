package se.sollenia.common.util

import app.util.Formats
import encode.CoroutineUtils

/** Text clean-up for names and descriptions shown or edited in the app. */
object TextUtil {
    /** [text] trimmed, each run of white space one space (CoroutineUtils.normalize). */
    fun normalize(text: String): String = CoroutineUtils.normalize(text)

    /** A transaction description as the lists show it (Formats.formatName). */
    fun formatDescription(description: String?): String = Formats.getInstance().formatName(description)
}
