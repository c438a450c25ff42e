/*
 * Keeps the shown security in a StateFlow seeded from the constructor, so a collector gets it at
 * once. loadSecurity fetches the account's details and swaps in the security whose holding name
 * matches. The growth-period methods come from GrowthDurations.
 */
package se.sollenia.savings.details.holding.custody.mvp

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.lib.domain.savings.CustodyRepository
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.CustodyAccountContent
import se.sollenia.model.mas.adapter.account.Security
import se.sollenia.savings.details.holding.GrowthDurations

/** A security of a custody account: the one shown, replaced by the same-named one of the account's reloaded details, and its growth period. */
class CustodyHoldingModelImpl(
    private val repository: CustodyRepository,
    context: Context,
    preferences: SebPreferences,
    private val account: CustodyAccount,
    security: Security,
) : GrowthDurations(context, preferences), CustodyHoldingInteractor {
    private val state = MutableStateFlow(security)

    override fun getStateFlow(): StateFlow<Security> = state

    override fun getAccount() = account

    override suspend fun loadSecurity() {
        // A non-success result, or content of another type, yields null and leaves the current
        // security in place.
        val content = (repository.getCustodyAccountDetails(account, false) as? Result.Success<*>)?.data as? CustodyAccountContent
        // Securities are matched by holding name, so of two same-named securities the first wins;
        // no match leaves the state unchanged.
        content?.securities?.firstOrNull { it.holding.name == state.value.holding.name }?.let { state.value = it }
    }
}
