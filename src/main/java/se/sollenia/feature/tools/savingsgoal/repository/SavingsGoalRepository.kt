/*
 * Syncs accounts from the backend adapter and publishes them as an OtpResult state flow.
 * fetchAccountsForSavingsGoal groups the payload under the accounts and credit cards category,
 * keeps the isMas2 accounts and sets Success. It sets Error when the payload carries an error or
 * when processing throws.
 */
package se.sollenia.feature.tools.savingsgoal.repository

import result.OtpResult
import app.core.BackendProvider
import app.account.AccountSummary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.core.app.util.getSortedAccountsGroups
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.model.mas.adapter.model.AccountCategory
import se.sollenia.model.mas2.adapter.Mas2AccountAdapter

class SavingsGoalRepository(
    private val masProvider: BackendProvider,
    private val preferences: SebPreferences,
) {

    private val _accounts = MutableStateFlow<OtpResult<List<SebAccount>>>(OtpResult.Idle)
    val accounts: StateFlow<OtpResult<List<SebAccount>>> = _accounts

    suspend fun fetchAccountsForSavingsGoal() {
        // Loading is set only from Idle, so later fetches keep the previous result visible until
        // it is replaced.
        if (_accounts.value == OtpResult.Idle) {
            _accounts.value = OtpResult.Loading()
        }

        // The cast and the sync sit outside the try, so a failure in either propagates to the
        // caller instead of becoming an Error.
        val adapter = masProvider.getAccountAdapter() as Mas2AccountAdapter
        // refresh = true forces a fresh sync on every call.
        val accountsPayload = adapter.syncAccounts(refresh = true)
        val error = accountsPayload.error

        try {
            val accountGroups = mutableListOf<AccountSummary>()
            val hidden = preferences.isDisplayBalanceHidden()
            listOf(AccountCategory.accountsAndCreditCards).forEach { category ->
                val groups = getSortedAccountsGroups(category, accountsPayload, hidden)
                accountGroups.addAll(groups)
            }

            if (error != null) {
                _accounts.value = OtpResult.Error(error, null)
                return
            }

            // Groups are flattened in their sorted order.
            val selected = mutableListOf<SebAccount>()
            accountGroups.forEach { group ->
                group.accounts.orEmpty().forEach { account ->
                    if (account.isMas2) selected.add(account)
                }
            }
            _accounts.value = OtpResult.Success(selected)
        } catch (e: Exception) {
            // If grouping throws, the payload's error is reported in preference to the exception.
            _accounts.value = OtpResult.Error(error ?: e, null)
        }
    }
}
