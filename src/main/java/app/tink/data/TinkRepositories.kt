package app.tink.data

/**
 * The data repositories under the names app.component.TinkComponent (Java) hands them out by;
 * nothing implements that component, so nothing builds these.
 */
interface AccountDetailsRepository : se.sollenia.lib.data.repositories.accounts.AccountDetailsRepository

interface CardsRepository : se.sollenia.lib.data.repositories.mas.cards.CardsRepository

/** No similar-transactions repository stands (GetSimilarTransactionsUseCase works over the account's pages). */
interface SimilarTransactionsRepository
