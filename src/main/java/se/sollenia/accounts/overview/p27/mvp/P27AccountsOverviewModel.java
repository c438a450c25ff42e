/*
 * Declares the data side of the P27 accounts overview. It offers flows of Result-wrapped overview,
 * account groups, Tink status and one-liner state; coroutine loads for tinkified accounts,
 * connected providers, migrations and info messages; and a lock flag with refresh setters. Methods
 * taking a Continuation and returning Object follow the Kotlin coroutine convention, returning
 * either the value or the suspension marker. getAccountGroups returns nothing, so its outcome has
 * to be read from the matching state flow.
 */
package se.sollenia.accounts.overview.p27.mvp;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import overview.AccountsOverview;
import app.presenter.MvpModel;
import ml.CompanyInfo;
import messages.InlineMessageContent;
import accounts.AccountGroupsContent;
import se.sollenia.accounts.overview.oneliners.NewOneLinersState;

import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface P27AccountsOverviewModel extends MvpModel {
    CompanyInfo getNavigationState();
    kotlinx.coroutines.flow.Flow<Result<AccountsOverview>> getResultFlow();
    void setRefreshing(boolean value);
    boolean isTinkConnected();
    boolean hasAccounts();
    void clearErrors();
    Object loadTinkifiedAccounts(boolean forceRefresh, Continuation<? super Result<? extends List<? extends TinkifiedAccount>>> continuation);
    /**
     * Returns kotlin.Unit directly and takes no Continuation, so the call completes without
     * suspending.
     */
    kotlin.Unit setOverviewVisible(boolean visible);
    Object fetchPendingMigrations(Continuation<? super InlineMessageContent> continuation);
    Object loadConnectedProviders(Continuation<? super Result<? extends List<ConnectedTinkProvider>>> continuation);
    Object updateAccountsState(boolean forceRefresh, Continuation<? super kotlin.Unit> continuation);
    Flow getMigrationsFlow();
    Flow getPersonalisedFlow();
    // What the overview presenter reads: the account groups (loaded anew by getAccountGroups), the
    // one-liners, the accounts info message, the company's message, the lock and the migrations.
    void getAccountGroups(boolean forceRefresh);
    Flow<Result<AccountGroupsContent>> getAccountGroupsState();
    Flow<Result<se.sollenia.lib.domain.tink.TinkStatus>> getTinkState();
    Flow<NewOneLinersState> getOneLinersState();
    Object getPendingInfoMessages(Continuation<? super InlineMessageContent> continuation);
    void onSmeMessageHandled();
    boolean getFetchCompanyInfoFlow();
    CompanyInfo getAccountsCompanyInfo();
    boolean isLocked();
    void setLocked(boolean locked);
    Object getPendingMigrations(Continuation<? super Result<? extends List<ConnectedTinkProvider>>> continuation);
    /**
     * Like loadTinkifiedAccounts it delivers a Result of tinkified accounts, but its flag is
     * searchOnLocalAccounts rather than forceRefresh.
     */
    Object getTinkifiedAccounts(boolean searchOnLocalAccounts, Continuation<? super Result<? extends List<? extends TinkifiedAccount>>> continuation);
}
