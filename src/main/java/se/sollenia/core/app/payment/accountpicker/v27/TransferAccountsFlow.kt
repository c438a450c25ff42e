package se.sollenia.core.app.payment.accountpicker.v27

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase
import se.sollenia.lib.domain.model.accounts.P27AccountEntry
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.model.result.Result
import transfer.TransferAccounts

/** The accounts that a payment may go from or to: the user's own accounts, without the cards. */
internal fun GetAccountsAndCardsUseCase.getAccountsAndCards(refresh: Boolean): Flow<Result<TransferAccounts>> =
    invoke(refresh).map { result ->
        result.map { accounts -> TransferAccounts(accounts.accounts.filterIsInstance<TinkifiedAccount.Internal.Account>().map { P27AccountEntry(it.details) }) }
    }
