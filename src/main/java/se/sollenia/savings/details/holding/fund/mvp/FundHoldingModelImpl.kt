package se.sollenia.savings.details.holding.fund.mvp

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import se.sollenia.core.app.util.SebPreferences
import se.sollenia.lib.domain.savings.FundRepository
import se.sollenia.model.mas.adapter.account.MasFundAccount
import se.sollenia.model.mas2.adapter.savings.Holding
import se.sollenia.savings.details.holding.GrowthDurations

/** A fund holding: the holding shown, reloaded through the fund account's holdings, and its growth period. */
class FundHoldingModelImpl(
    private val repository: FundRepository,
    context: Context,
    preferences: SebPreferences,
    private val account: MasFundAccount,
    holding: Holding,
) : GrowthDurations(context, preferences), FundHoldingInteractor {
    private val state = MutableStateFlow(holding)

    override fun getStateFlow(): StateFlow<Holding> = state

    override fun getAccount() = account

    /** Reloads the account's holdings; their content carries no holding, so the one shown stays. */
    override suspend fun loadSecurity() {
        repository.getFundHoldings(account, false)
    }
}
