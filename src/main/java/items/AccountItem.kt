package items

import me.AccountItemAction
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount

/** An account's row in the P27 overview, found again by its Tink id or its account number. */
sealed class AccountItem : AccountsOverviewItem {
    abstract val tinkifiedId: TinkifiedAccount.Id
    abstract val accountNumber: String?

    /** A row of an account that quick transfer can choose; a disabled one can't be chosen. */
    data class Account(
        val account: TinkifiedAccount,
        override val accountNumber: String?,
        val isDisabled: Boolean = false,
        /** The picture and savings target the device keeps for the account, so that a change of either shows. */
        val extras: Pair<String?, Long>? = null,
    ) : AccountItem() {
        override val tinkifiedId: TinkifiedAccount.Id get() = account.id

        /** Asked for the next quick transfer once the balances a finished one changed were shown. */
        interface AccountsHighlightHandler : AccountItemAction.Highlight.HighlightListener {
            fun getNextQuickTransfer()
        }
    }
}
