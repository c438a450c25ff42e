package se.sollenia.core.util

import app.savings.SavingsAccounts
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import se.sollenia.core.app.main.BaseApplication
import se.sollenia.core.data.AccountExtra
import se.sollenia.lib.domain.accounts.UpdateP27AccountUseCase
import se.sollenia.lib.domain.model.accounts.P27Account
import se.sollenia.lib.domain.model.result.dataOrNull
import se.sollenia.lib.domain.savings.SavingsRepository
import se.sollenia.model.mas.adapter.account.SebAccount
import java.math.BigDecimal

/**
 * Watches the P27 and savings account streams and, for each account with a savings target, fires
 * the goal-reached action once its balance meets the goal. Work runs in its own scope, so start
 * must be called to begin, and each call launches another collector.
 */
class SavingsGoalManager constructor(private val accountsRepository: UpdateP27AccountUseCase, private val savingsRepository: SavingsRepository, dispatcher: CoroutineDispatcher) {
  /**
   * SupervisorJob keeps one failed child from cancelling the scope.
   */
  private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

  fun start() {
    this.scope.launch {
      // combine waits until both flows have emitted once, then reruns the whole pass whenever
      // either emits.
      combine(
        accountsRepository.p27AccountsRepository.getAccountsState(),
        savingsRepository.repository.getSavingsAccountsState()
      ) { living, residual ->
        var accountsList: List<*>? = living.dataOrNull() as List<*>?
        if (accountsList == null) {
          accountsList = emptyList<Any>()
        }

        for (item in accountsList) {
          val account: P27Account = item as P27Account
          // ISK deposit accounts are skipped. Every other P27 account is checked against its goal.
          if (account.productType != P27Account.ProductType.ISK_DEPOSIT_ACCOUNT) {
            updateSavingsGoal(account.accountNumber, account.balance)
          }
        }

        val savingsAccounts: SavingsAccounts? = residual.dataOrNull() as SavingsAccounts?
        val allAccounts: Any? = if (savingsAccounts != null) {
          kotlinx.coroutines.internal.ModelHelpers.allSavingsAccounts(savingsAccounts)
        } else {
          null
        }

        for (its in (allAccounts ?: emptyList<Any>()) as Iterable<*>) {
          val sebAccount: SebAccount = its as SebAccount
          // Savings accounts are checked using the balance that getBalanceWithInjections(true)
          // returns.
          updateSavingsGoal(sebAccount.number, sebAccount.getBalanceWithInjections(true))
        }
      }.collect()
    }
  }

  /**
   * Accounts with no stored extra are skipped for the goal check.
   */
  private fun updateSavingsGoal(accountId: String, balance: BigDecimal) {
    val extra: AccountExtra? = BaseApplication.getAccountExtra(accountId)
    if (extra != null) {
      // All three conditions must hold, so the goal-reached action fires only while the
      // not-yet-notified flag is unset.
      if (extra.hasSavingsTarget() && extra.isGoalReached(balance) && !extra.isGoalReachedNotified()) {
        extra.onGoalReached()
      }
    }

    // Extras are saved on every call, including accounts with no extra, so one pass saves once per
    // account.
    BaseApplication.saveAccountExtras()
  }
}
