package se.sollenia.core.app.account.mvp

import se.sollenia.core.app.main.BaseApplication
import se.sollenia.model.mas.adapter.MasAdapter
import se.sollenia.model.mas2.api.CashAccount

public class MasChangeAccountNameModel(private val masAdapter: MasAdapter) : AccountInteractor {

    override suspend fun submitAccount(accountNumber: String?, accountName: String?) {
        // Any exception from getSession reaches the presenter's error path.
        masAdapter.loginService.getSession()
        // The account's new name, as the bank keeps it: its error reaches the presenter's error path too.
        val response = masAdapter.mas2Module.renameCashAccount(CashAccount(accountNumber.orEmpty()), accountName.orEmpty())
        masAdapter.createMasError(response.error, response.data, false)?.let { throw it }
        // The accounts are read anew, so that the screens that read them show the new name: the cash accounts, and
        // the accounts list that the overview and the account's details show.
        masAdapter.loginService.syncAccounts(true)
        BaseApplication.accountsDataComponent(masAdapter.context).refreshP27AccountsUseCase()
    }
}
