/*
 * The contract for the Tink user's profile data. Suspending updates of an account or the user
 * profile each resume with a Result of the updated object. Providers and accounts stream as Flows
 * with a refresh flag. The portfolios and a loading state are exposed as StateFlows, alongside
 * calls that refresh and clear the profile.
 */
package se.sollenia.lib.data.repositories.tink;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkAccount;
import se.sollenia.lib.domain.model.tink.TinkPortfolios;
import se.sollenia.lib.domain.model.tink.TinkProvider;
import se.sollenia.lib.domain.model.tink.TinkUserProfile;

import repository.Repository;

public interface TinkProfileRepository extends Repository {
    Object updateAccount(TinkAccount tinkAccount, Continuation<? super Result<TinkAccount>> continuation);

    Object updateProfile(TinkUserProfile tinkUserProfile, Continuation<? super Result<TinkUserProfile>> continuation);

    Flow<Result<List<TinkProvider>>> observeProviders(boolean forceRefresh);

    /**
     * Returns Flow, unlike observeLoading and observeProfile, which return StateFlow.
     */
    Flow<Result<List<TinkAccount>>> observeAccounts(boolean forceRefresh);

    StateFlow observeLoading(boolean nothingToRefresh);

    void refreshProfile();
    StateFlow<Result<TinkPortfolios>> observeProfile();
    void clearProfile();
}
