/*
 * Groups a pile account item with a button id and an amount as one value.
 */
package se.sollenia.accounts.overview.p27.adapter.cardpartadapters.accounts

import me.AccountItemAction
import java.math.BigDecimal

data class P27QuickTransferData(
    val accountItem: AccountItemAction.Pile,
    val buttonId: Int,
    val amount: BigDecimal
)
