package se.sollenia.common.ui.extensions

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialogs.AlertDialogBuilder

/**
 * Shows [message] in a plain dialog in [context] under the dialog theme [themeResId] (0: the
 * context's own) and gives the dialog back; the invoice download shows its "downloading" note so
 * (androidx.activity.ActionDispatcher kind 20).
 */
fun showDialog(themeResId: Int, context: Context, message: String): AlertDialog =
    AlertDialogBuilder(context, themeResId).setMessage(message).show()
