/*
 * Contract for one account's settings: fetchAccount loads the account as a suspend call, while
 * getAccount is a plain synchronous getter.
 */
package se.sollenia.core.app.aggregation.settings.account;

import kotlin.coroutines.Continuation;
import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkAccount;

public interface AccountSettingsPresenter extends MvpModel {
    Object fetchAccount(Continuation<? super Result<TinkAccount>> continuation);

    TinkAccount getAccount();
}
