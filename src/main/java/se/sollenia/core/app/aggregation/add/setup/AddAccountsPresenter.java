/*
 * Contract for loading the credential's accounts, then loading supplemental info for a chosen
 * subset of them.
 */
package se.sollenia.core.app.aggregation.add.setup;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import app.presenter.MvpModel;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.SupplementalInfoAccount;
import se.sollenia.lib.domain.model.tink.TinkAccount;

public interface AddAccountsPresenter extends MvpModel {
    /**
     * Seen from Java as a Kotlin suspend function, so the Object returned is either the Result or
     * the coroutine-suspended marker.
     */
    Object fetchAccounts(Continuation<? super Result<? extends List<TinkAccount>>> continuation);

    Object loadAccountInfo(List<SupplementalInfoAccount> accounts, Continuation<? super Result<Unit>> continuation);

}
