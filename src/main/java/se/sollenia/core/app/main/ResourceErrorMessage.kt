package se.sollenia.core.app.main

import android.content.Context
import androidx.annotation.StringRes

/**
 * An error whose title and message are string resources, read in the given context's language.
 */
class ResourceErrorMessage(
    @StringRes titleRes: Int,
    @StringRes messageRes: Int,
    context: Context,
    identifier: String?
) : ErrorMessage(context.getString(titleRes), context.getString(messageRes), identifier)
