package welnoro

import android.view.View
import se.sollenia.quicktransfer.accounts.QuickTransferFragment

/** Kind 0: the clear button empties the to-account field. */
internal class ClearClickListener(@Suppress("unused") private val kind: Int, private val fragment: QuickTransferFragment) : View.OnClickListener {
  override fun onClick(view: View) = fragment.setToAccount(null)
}
