package welnoro

import android.view.View
import se.sollenia.quicktransfer.accounts.AccountPickedListener
import se.sollenia.quicktransfer.accounts.QuickTransferFragment
import se.sollenia.ungdom.R

/** Kind 0: the transfer button checks the form and transfers. Kind 1: the to-account field opens the picker of destination accounts. */
internal class ActionClickListener(private val fragment: QuickTransferFragment, private val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (kind) {
      0 -> fragment.transferOrWarn()
      else -> showAccountPicker(fragment, R.string.quick_transfer_to_account_hint,
        QuickTransferWelnoRoImpl(fragment), AccountPickedListener(fragment))
    }
  }
}
