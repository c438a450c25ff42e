/*
 * Model contract for a savings details screen: a stream of account results, a refresh of accounts,
 * a title lookup per account, and a suspending savings account update.
 */
package se.sollenia.savings.details.mvp

import kotlinx.coroutines.flow.Flow
import app.presenter.MvpModel
import se.sollenia.lib.domain.model.result.Result
import se.sollenia.model.mas.adapter.account.MasSavingsAccount
import se.sollenia.model.mas.adapter.account.SebAccount

interface SavingsDetailsModel : MvpModel {

    val accountFlow: Flow<Result<SebAccount>>

    fun refreshAccounts()

    fun getAccountTitle(account: SebAccount): String?

    suspend fun updateSavingsAccount(savingsAccount: MasSavingsAccount)
}
