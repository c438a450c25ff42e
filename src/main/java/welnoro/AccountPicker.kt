package welnoro

import androidx.annotation.StringRes
import app.util.Formats
import dialogs.AlertDialogBuilder
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerItem
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerListener
import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/**
 * The quick transfer dialog's account picker: a list of the accounts that [source] gives, each
 * with its number; the picked one goes to [listener].
 */
internal fun showAccountPicker(
  fragment: QuickTransferFragment,
  @StringRes title: Int,
  source: QuickTransferWelnoRo,
  listener: P27QuickTransferPickerListener,
) {
  val accounts = source.items().orEmpty().filterIsInstance<P27QuickTransferPickerItem.Account>()
  val rows = accounts.map { "${it.name}\n${Formats.formatAccountNumber(it.accountNumber)}" }.toTypedArray<CharSequence>()
  val dialog = AlertDialogBuilder(fragment.requireContext(), R.style.Theme_Dialog_Alert)
    .setTitle(title)
    .setItems(rows) { _, which -> listener.onAccountSelected(accounts[which]) }
    .create()
  fragment.showInHost(dialog, null)
}
