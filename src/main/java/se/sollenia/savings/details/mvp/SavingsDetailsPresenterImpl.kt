package se.sollenia.savings.details.mvp

import android.content.Context
import app.prefs.SavingsPrefs
import app.presenter.MvpPresenter
import app.presenter.startedScope
import kotlinx.coroutines.launch
import se.sollenia.common.preferences.EngineeringPreferences
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.AbsFundAccount
import se.sollenia.model.mas.adapter.account.CustodyAccount
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.MergedSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount
import se.sollenia.savings.details.isk.p27.mvp.iskDetails
import se.sollenia.savings.model.Payments

/**
 * The savings details screen: while started, shows the model's account as its summation card,
 * from the fields the account holds (a fund's market value, an ISK's market value, cash and gain,
 * any other account's balance with its savings goal). A savings account's own details are loaded
 * through the model; their payments cards wait on the payment fields the details do not hold yet.
 */
class SavingsDetailsPresenterImpl(
    context: Context,
    engineeringPreferences: EngineeringPreferences,
    private val preferences: SavingsPrefs,
    model: SavingsDetailsModel,
) : MvpPresenter<SavingsDetailsView, SavingsDetailsModel>(model), SavingsDetailsPresenter {

    private var account: SebAccount? = null

    override fun onStarted() {
        startedScope.launch {
            model.accountFlow.collect { result ->
                when (result) {
                    is Result.Loading -> view.showProgress(true)
                    is Result.Success -> {
                        view.showProgress(false)
                        account = result.data
                        showAccount()
                        (result.data as? MasSavingsAccount)?.let { model.updateSavingsAccount(it) }
                    }
                    is Result.Error -> {
                        view.showProgress(false)
                        view.showError(result.exception as? Exception ?: RuntimeException(result.exception))
                    }
                    Result.Idle -> Unit
                }
            }
        }
    }

    /** The time frame is read by the payments cards, which wait on the details' payment fields. */
    override fun setTimeFrame(timeFrame: Payments.TimeFrame) = showAccount()

    override fun refreshPayments() = showAccount()

    override fun setPerformanceUnit(unit: Performance.Unit) {
        preferences.setShouldDisplaySavingsPerformanceAsPercentage(unit == Performance.Unit.PERCENTAGE)
        showAccount()
    }

    /** Back from a trade started here: the holdings may have changed. */
    override fun onDismiss() = model.refreshAccounts()

    override fun refresh() = model.refreshAccounts()

    private fun showAccount() {
        val account = account ?: return
        // A custody account's holdings follow its summation, each opening its holding.
        val holdings = if (account is CustodyAccount) iskDetails(account, account, preferences, null).holdings else emptyList()
        // A custody account's orders under way open from the row under its summation.
        val orders = listOfNotNull((account as? CustodyAccount)?.ongoingOrdersPath?.let { OngoingOrdersItem(1, it) })
        if (isAttached) view.showPayments(arrayListOf<Any>(summation(account)).apply { addAll(orders); addAll(holdings) })
    }

    private fun summation(account: SebAccount): SummationItemModels {
        val unit = if (preferences.shouldDisplaySavingsPerformanceAsPercentage) Performance.Unit.PERCENTAGE else Performance.Unit.SEK
        val extra = BaseApplication.getAccountExtra(account)
        val goal = extra?.takeIf { it.hasSavingsTarget() }?.targetAmount()?.toBigDecimal()
        return when (account) {
            is AbsFundAccount -> SummationItemModels.FundItem(0, false, account.accountId, account.balance, Performance(account.fundMarketValue, Performance.Unit.PERCENTAGE))
            is CustodyAccount -> iskSummation(account, account, unit)
            else -> SummationItemModels.AggregatedAccountItem(
                0, false, account.balance, (account as? MergedSavingsAccount)?.depositAccount?.balance ?: account.balance,
                extra, goal, extra?.isGoalReached(account.balance) == true,
            )
        }
    }
}

/** An ISK's summation card: [holding]'s market value, its gain in percent, its cash and [account]'s savings goal. */
internal fun iskSummation(account: SebAccount, holding: CustodyAccount, unit: Performance.Unit): SummationItemModels.IskItem {
    val extra = BaseApplication.getAccountExtra(account)
    val goal = extra?.takeIf { it.hasSavingsTarget() }?.targetAmount()?.toBigDecimal()
    return SummationItemModels.IskItem(
        0, false, account.accountId, holding.totalMarketValue,
        Performance(holding.totalPercentSinceBuy.takeIf { unit == Performance.Unit.PERCENTAGE }, unit),
        holding.cashBalance, holding.cashBalance, extra, goal, extra?.isGoalReached(account.balance) == true,
    )
}
