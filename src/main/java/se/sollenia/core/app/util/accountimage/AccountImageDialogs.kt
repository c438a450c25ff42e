/*
 * Builds the picture-action dialog for one account. It reads the account's stored extra, builds
 * row labels from it, appends Cancel last, and hands the same list to both the dialog and
 * AccountImageDialogListener so that row indices match labels. Dismissing the dialog without
 * tapping a row is routed to CancelDialogListener with the requester.
 */
package se.sollenia.core.app.util.accountimage

import android.content.Context
import androidx.appcompat.app.AlertDialog
import dialogs.AlertDialogBuilder
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.data.AccountExtra
import se.sollenia.ungdom.R
import app.ui.widgets.CancelDialogListener

object AccountImageDialogs {
  @JvmStatic
  fun createDialog(
    context: Context,
    fragment: AccountImageProviderFragment,
    requester: AccountImageRequester,
    key: String,
  ): AlertDialog {
    val extra: AccountExtra? = BaseApplication.getAccountExtra(key)
    // The labels depend on the extra, for example whether a picture already exists, and may come
    // from a null extra.
    val items: ArrayList<String?> = AccountExtra.imageActionLabels(context, extra)
    items.add(context.getString(R.string.common_action_cancel))
    val builder: AlertDialogBuilder = AlertDialogBuilder(context, R.style.Theme_Dialog_Alert)
    builder.setItems(
      items.toTypedArray() as Array<CharSequence?>,
      AccountImageDialogListener(items, context, fragment, requester, key, extra)
    )
    val cancelListener: CancelDialogListener = CancelDialogListener(2, requester)
    builder.setOnCancelListener(cancelListener)
    return builder.create()
  }
}
