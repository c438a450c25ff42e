package se.sollenia.common.ui.extensions

import android.content.Context

/** [copyToClipboard] in call form. */
fun copyToClipboard(context: Context, text: String) = context.copyToClipboard(text)

/** [copyToClipboard], under the account info's name. */
fun copyText(context: Context, text: String) = context.copyToClipboard(text)
