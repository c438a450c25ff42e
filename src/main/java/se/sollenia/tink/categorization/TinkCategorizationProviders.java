/*
 * Bundles seven providers for transaction categorization. Six use cases cover categories,
 * categorizing transactions, finding account and external account transactions, preferences and
 * metadata, and the seventh provider supplies engineering preferences. All fields are final and
 * set once by the constructor, and consumers call get() on each field to obtain a fresh or shared
 * object as the provider decides.
 */
package se.sollenia.tink.categorization;

import providers.CategorizeTinkTransactionsUseCaseProvider;
import app.di.providers.EngineeringPreferencesProvider;
import providers.FindAccountTransactionUseCaseProvider;
import providers.FindExternalAccountTransactionUseCaseProvider;
import providers.GetTinkCategoriesUseCaseProvider;
import providers.TinkMetaUseCaseProvider;
import providers.TinkPreferencesUseCaseProvider;

import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase;
import se.sollenia.lib.domain.tink.CategorizeTinkTransactionsUseCase;
import se.sollenia.lib.domain.tink.GetTinkCategoriesUseCase;
import se.sollenia.lib.domain.tink.TinkMetaUseCase;
import se.sollenia.lib.domain.tink.TinkPreferencesUseCase;

public final class TinkCategorizationProviders {
    /**
     * Unlike MeetingDetailsProviders, these fields are typed, so get() needs no cast and a
     * mismatched provider is rejected at compile time.
     */
    public final javax.inject.Provider<GetTinkCategoriesUseCase> getTinkCategoriesUseCaseProvider;
    public final javax.inject.Provider<CategorizeTinkTransactionsUseCase> categorizeTinkTransactionsUseCaseProvider;
    public final javax.inject.Provider<FindAccountTransactionUseCase> getAccountsUseCaseProvider;
    public final javax.inject.Provider<FindExternalAccountTransactionUseCase> getAccountsDetailsUseCaseProvider;
    public final javax.inject.Provider<TinkPreferencesUseCase> tinkPreferencesUseCaseProvider;
    public final javax.inject.Provider<TinkMetaUseCase> tinkMetaUseCaseProvider;
    /**
     * The view model factory reads this one last and assigns its result to a field after
     * construction, rather than passing it to the constructor.
     */
    public final javax.inject.Provider<EngineeringPreferences> preferencesProvider;

    /**
     * Each argument is stored in the field of the same position, so every provider class must
     * implement javax.inject.Provider of the matching use case type. Field names differ from the stored types;
     * for example, getAccountsUseCaseProvider holds a FindAccountTransactionUseCase provider.
     */
    public TinkCategorizationProviders(GetTinkCategoriesUseCaseProvider getTinkCategoriesUseCaseProvider, CategorizeTinkTransactionsUseCaseProvider categorizeTinkTransactionsUseCaseProvider, FindAccountTransactionUseCaseProvider getAccountsUseCaseProvider, FindExternalAccountTransactionUseCaseProvider getAccountsDetailsUseCaseProvider, TinkPreferencesUseCaseProvider tinkPreferencesUseCaseProvider, TinkMetaUseCaseProvider tinkMetaUseCaseProvider, EngineeringPreferencesProvider preferencesProvider) {
        // Each assignment is widened from the concrete provider class to the javax.inject.Provider
        // field type, so changing a field's type parameter also needs a matching provider class.
        this.getTinkCategoriesUseCaseProvider = getTinkCategoriesUseCaseProvider;
        this.categorizeTinkTransactionsUseCaseProvider = categorizeTinkTransactionsUseCaseProvider;
        this.getAccountsUseCaseProvider = getAccountsUseCaseProvider;
        this.getAccountsDetailsUseCaseProvider = getAccountsDetailsUseCaseProvider;
        this.tinkPreferencesUseCaseProvider = tinkPreferencesUseCaseProvider;
        this.tinkMetaUseCaseProvider = tinkMetaUseCaseProvider;
        this.preferencesProvider = preferencesProvider;
    }
}
