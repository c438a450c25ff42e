package se.sollenia.quicktransfer.accounts

import welnoro.QuickTransferWelnoRo

internal class AccountListProvider(
  private val fragment: QuickTransferFragment
) : QuickTransferWelnoRo {

  /**
   * Lists source candidates without the current destination. Headers left with no accounts are
   * dropped, e.g. [H1, A(dest), H2, B] becomes [H2, B].
   */
  override fun items(): List<P27QuickTransferPickerItem> {
    fragment.apply {
      accountItems
        .filter { (it as? P27QuickTransferPickerItem.Account)?.id != toAccount?.id }
        .toMutableList()
        .let { fromAcctItems ->
          // Headers directly followed by another header have no accounts under them
          val findFromAccountHeaders = fromAcctItems
            .filterIndexed { index, item ->
              item is P27QuickTransferPickerItem.Header
                  && (index == fromAcctItems.lastIndex
                  || fromAcctItems[index + 1] is P27QuickTransferPickerItem.Header)
            }
          // A header in the last position has no accounts under it and is removed as well.
          fromAcctItems.removeAll(findFromAccountHeaders)
          return fromAcctItems.toList()
        }
    }

  }
}
