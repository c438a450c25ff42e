package se.sollenia.core.app.account.mvp

import se.sollenia.model.mas.adapter.MasAdapter

public class MasChangeAccountNameModel(private val masAdapter: MasAdapter) : AccountInteractor {

    override suspend fun submitAccount(accountNumber: String?, accountName: String?) {
        // Any exception from getSession reaches the presenter's error path.
        masAdapter.loginService.getSession()
        //TODO edit account name call
    }
}
