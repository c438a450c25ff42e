package welnoro

import android.view.View
import se.sollenia.quicktransfer.accounts.AccountListProvider
import se.sollenia.quicktransfer.accounts.P27QuickTransferPickerListenerImpl
import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/** Kind 0: the cancel button closes the dialog. Kind 1: the from-account field opens the picker of source accounts. */
internal class PickerClickListener(private val fragment: QuickTransferFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> fragment.close()
      else -> showAccountPicker(fragment, R.string.quick_transfer_from_account_hint,
        AccountListProvider(fragment), P27QuickTransferPickerListenerImpl(fragment))
    }
  }
}
