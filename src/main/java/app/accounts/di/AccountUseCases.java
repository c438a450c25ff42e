/*
 * Declares the accounts domain objects an implementation must supply, such as the use cases,
 * cards, holders, settings, summary and standing orders, so that callers get each one through a
 * single getter. Most members are abstract. Three are defaults. getAccountGroups and
 * getAccountsUseCase each build a new wrapper around getAccountsAndCardsUseCase() on every call.
 * pushMessagingManager reaches outside the interface to the application's own component.
 */
package app.accounts.di;

import se.sollenia.lib.domain.accounts.AccountCards;
import se.sollenia.lib.domain.accounts.AccountHolders;
import se.sollenia.lib.domain.accounts.AccountList;
import se.sollenia.lib.domain.accounts.AccountSettings;
import se.sollenia.lib.domain.accounts.AccountSummary;
import se.sollenia.lib.domain.accounts.AccountTransactions;
import se.sollenia.lib.domain.accounts.AccountsUseCase;
import se.sollenia.lib.domain.accounts.ClearAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.ClearFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.DeleteP27AccountUseCase;
import se.sollenia.lib.domain.accounts.FetchMoreTransactionsUseCase;
import se.sollenia.lib.domain.accounts.FindAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.FindExternalAccountTransactionUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionDetailsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionPagesUseCase;
import se.sollenia.lib.domain.accounts.GetAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAccountsAndCardsUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsForAccountUseCase;
import se.sollenia.lib.domain.accounts.GetAllFutureEventsUseCase;
import se.sollenia.lib.domain.accounts.GetExternalAccountTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.GetSimilarExternalTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetSimilarTransactionsUseCase;
import se.sollenia.lib.domain.accounts.GetTinkifiedAccountUseCase;
import se.sollenia.lib.domain.accounts.RefreshP27AccountsUseCase;
import se.sollenia.lib.domain.accounts.StandingOrders;

public interface AccountUseCases {
	AccountCards getAccountCards();

	GetSimilarTransactionsUseCase getSimilarTransactionsUseCase();

	GetAccountTransactionsUseCase getAccountTransactionsUseCase();

	FetchMoreTransactionsUseCase getFetchMoreTransactionsUseCase();

	GetAccountUseCase getAccountUseCase();

	AccountTransactions getAccountTransactions();

	RefreshP27AccountsUseCase getRefreshP27AccountsUseCase();

	ClearFutureEventsUseCase getClearFutureEventsUseCase();

	GetAllFutureEventsForAccountUseCase getAllFutureEventsForAccountUseCase();

	GetTinkifiedAccountUseCase getTinkifiedAccountUseCase();

	GetAccountTransactionPagesUseCase getAccountTransactionPagesUseCase();

	AccountSummary getAccountSummary();

	AccountList getAccountList();

	/**
	 * Returns the same type, GetAccountsAndCardsUseCase, as getAccountsAndCardsUseCase below;
	 * whether the two give one shared instance is up to the implementation.
	 */
	GetAccountsAndCardsUseCase getTinkifiedAccountsUseCase();

	AccountHolders getAccountHolders();

	AccountSettings getAccountSettings();

	FindAccountTransactionUseCase getFindAccountTransactionUseCase();

	GetSimilarExternalTransactionsUseCase getSimilarExternalTransactionsUseCase();

	GetAccountsAndCardsUseCase getAccountsAndCardsUseCase();

	/** The accounts and cards as the dashboard settings load them. */
	default se.sollenia.lib.domain.accounts.GetAccountGroups getAccountGroups() {
		// A new GetAccountGroups is built on every call, so a caller that needs one shared
		// instance must keep the result itself.
		return new se.sollenia.lib.domain.accounts.GetAccountGroups(getAccountsAndCardsUseCase());
	}

	default AccountsUseCase getAccountsUseCase() {
		// Like getAccountGroups, this wraps whatever getAccountsAndCardsUseCase returns in a fresh
		// AccountsUseCase on each call.
		return new AccountsUseCase(getAccountsAndCardsUseCase());
	}

	/** The application's push messaging manager (its notification component's), as the settings' component reads it. */
	default se.sollenia.notifications.PushMessagingManager pushMessagingManager() {
		// Needs ContextHolder to already hold a context, because getApplicationContext is called
		// on it directly. The application context is then cast to the component holder type, which
		// throws ClassCastException if the application does not implement it. Nothing is cached,
		// so the lookup runs again on every call.
		return ((component.TinkComponentHolder) app.cache.ContextHolder.getInstance().getContext().getApplicationContext()).component().pushMessagingManager();
	}

	DeleteP27AccountUseCase getDeleteP27AccountUseCase();

	StandingOrders getStandingOrders();

	GetP27AccountsUseCase getP27AccountsUseCase();

	FindExternalAccountTransactionUseCase getFindExternalAccountTransactionUseCase();

	GetExternalAccountTransactionsUseCase getExternalAccountTransactionsUseCase();

	GetAccountTransactionDetailsUseCase getAccountTransactionDetailsUseCase();

	ClearAccountTransactionsUseCase getClearAccountTransactionsUseCase();

	GetAllFutureEventsUseCase getAllFutureEventsUseCase();
}
