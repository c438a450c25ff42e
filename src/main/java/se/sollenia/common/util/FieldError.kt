package se.sollenia.common.util

import android.content.Context
import androidx.annotation.StringRes

/**
 * The error of one field of a form: a short text for the field itself and a full message, both
 * string resources; [args] fill the message's placeholders, such as a length limit.
 */
class FieldError @JvmOverloads constructor(
    @StringRes val shortMessage: Int,
    @StringRes private val message: Int,
    private val args: List<Any> = emptyList()
) {
    /** The full message with its placeholders filled. */
    fun getMessage(context: Context): String = context.getString(message, *args.toTypedArray())
}
