package se.sollenia.core.app.main

import android.content.Context
import se.sollenia.common.util.LocalizedLabels

/**
 * An error to show with its title and message as given; [identifier] is the name of the error
 * code that needs its own dialog, or null.
 */
open class ErrorMessage(
    val title: String,
    val message: String,
    private val identifier: String?
) : LocalizedLabels {
    override fun getIdentifier(): String? = identifier

    override fun getDisplayName(context: Context): String = title

    override fun getDescription(context: Context): String = message
}
