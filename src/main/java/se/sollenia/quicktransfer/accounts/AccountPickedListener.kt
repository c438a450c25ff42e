/*
 * Handles a picked destination account: sets it as the fragment's to-account, and if it matches
 * the current from-account, replaces the from-account with the first other account, or null if
 * there is none.
 */
package se.sollenia.quicktransfer.accounts

internal class AccountPickedListener(
  private val fragment: QuickTransferFragment
) : P27QuickTransferPickerListener {
  override fun onAccountSelected(item: P27QuickTransferPickerItem.Account) {
    fragment.apply {
      setToAccount(item)
      val fromAccountId = fromAccount?.id
      val destAccountId = item.id
      if (fromAccountId == destAccountId) {
        val filteredItems = accountItems
            .filterIsInstance<P27QuickTransferPickerItem.Account>()
            .find { it.id != destAccountId }
        setFromAccount(filteredItems)
      }
    }
  }
}
