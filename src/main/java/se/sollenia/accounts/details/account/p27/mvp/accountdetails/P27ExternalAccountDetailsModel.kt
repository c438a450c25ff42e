package se.sollenia.accounts.details.account.p27.mvp.accountdetails

import se.sollenia.lib.domain.accounts.AccountTransactions
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase
import se.sollenia.lib.domain.accounts.UpdateTinkDeviceUseCase
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase
import usecase.GetSessionStateUseCase

/**
 * The external (aggregated) account's counterpart of [P27AccountDetailsModel], as
 * P27ExternalAccountDetailsModelProvider builds it: only what the provider passes. No screen
 * requests this case yet, so no member is read from it.
 */
internal class P27ExternalAccountDetailsModel(
    val accountUseCase: GetTinkifiedAccountUseCase,
    val transactionsUseCase: GetExternalAccountTransactionsUseCase,
    val sessionStateUseCase: GetSessionStateUseCase,
    val tinkCategoriesUseCase: GetTinkCategoriesUseCase,
    val accountTransactions: AccountTransactions,
    val updateTinkDeviceUseCase: UpdateTinkDeviceUseCase,
    val accountId: TinkifiedAccount.Id.External,
)
