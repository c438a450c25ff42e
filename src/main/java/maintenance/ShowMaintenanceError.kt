package maintenance

import android.content.Context
import dialogs.AlertDialogBuilder
import se.sollenia.ungdom.R

/** Shows a blocking notice (a payment the bank blocks from signing) under [title] with [message], closed with OK. */
fun Context.showMaintenanceError(title: String, message: String) {
    AlertDialogBuilder(this, R.style.Theme_Dialog_Alert)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(R.string.common_action_ok, null)
        .create().show()
}
