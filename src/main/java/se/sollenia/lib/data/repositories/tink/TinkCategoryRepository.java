/*
 * The contract for Tink categories. Suspending calls move transactions into a category, given
 * either its id or a TinkCategory, and read a category's transactions for a period. Categories and
 * filters are observed through StateFlows, with calls to refresh and clear them and to set the
 * refresh interval.
 */
package se.sollenia.lib.data.repositories.tink;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.StateFlow;


import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.TinkCategory;
import se.sollenia.lib.domain.model.tink.TinkTransaction;

import repository.Repository;

public interface TinkCategoryRepository extends Repository {
    Object updateCategories(String categoryId, List<String> transactionIds, Continuation<? super Result<kotlin.Unit>> continuation);

    Object updateCategory(TinkCategory tinkCategory, List<String> transactionIds, Continuation<? super Result<kotlin.Unit>> continuation);

    Object getTransactions(String categoryId, String period, boolean forceRefresh, Continuation<? super Result<? extends List<TinkTransaction>>> continuation);

    void refreshCategories();

    void clearCategories();

    StateFlow observeCategories();

    void setRefreshInterval(boolean loggedOut, long milliseconds);

    StateFlow observeFilters();
}
