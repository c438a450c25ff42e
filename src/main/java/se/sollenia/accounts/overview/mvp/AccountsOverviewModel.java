/*
 * Declares the data side of the accounts overview screen as an MvpModel. It offers flows the
 * screen can collect over time, such as overall state, accounts wrapped in OtpResult, migrations
 * and personalised content, alongside one-shot loads and simple setters for refresh and Tink
 * state. Methods that take a Continuation and return Object follow the Kotlin coroutine
 * convention: the caller supplies the continuation to resume, and the return is either the
 * finished value or the suspension marker. The interface fixes no call order; the presenter reads
 * the flows and triggers loads and refreshes through it.
 */
package se.sollenia.accounts.overview.mvp;

import java.io.Serializable;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

import result.OtpResult;
import overview.AccountsOverview;
import app.presenter.MvpModel;
import ml.CompanyInfo;
import messages.InlineMessageContent;

import se.sollenia.lib.domain.model.result.Result;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.lib.domain.model.tink.TinkDevice;
import se.sollenia.lib.domain.tink.TinkStatus;
import se.sollenia.model.mas.adapter.account.SebAccount;
import se.sollenia.personalisedcontent.model.PersonalisedContent;

public interface AccountsOverviewModel extends MvpModel {
    StateFlow getStateFlow();
    kotlinx.coroutines.flow.Flow<OtpResult<AccountsOverview>> getAccountsFlow();
    Object loadConnectedProviders(Continuation<? super Result<? extends List<ConnectedTinkProvider>>> continuation);
    CompanyInfo getNavigationState();
    /**
     * This overload completes with the account list itself, unlike the flagged overload further
     * down.
     */
    Object loadAccounts(Continuation<? super List<? extends SebAccount>> continuation);
    Object fetchPendingMigrations(Continuation<? super InlineMessageContent> continuation);
    void setRefreshing(boolean value);
    void clearErrors();
    Object refreshOverview(boolean forceRefresh, boolean silent, Continuation<? super kotlin.Unit> continuation);
    boolean hasConnectedProviders();
    Object updateConnectedState(boolean connected, Continuation<? super kotlin.Unit> continuation);
    Serializable getSerializableState(Continuation continuation);
    Flow getMigrationsFlow();
    StateFlow<PersonalisedContent> getPersonalisedContentFlow();

    // The calls the overview presenter makes; the suspend ones take a Continuation as above.
    Object fetchInfoMessage(Continuation<? super InlineMessageContent> continuation);
    Object fetchTinkDevices(Continuation<? super List<TinkDevice>> continuation);
    Object fetchAccountsThatReachedGoal(Continuation<? super List<? extends SebAccount>> continuation);
    /**
     * Shares its name with the continuation-only loadAccounts, but takes a forced-reload flag and
     * a partial-result flag and completes with Unit rather than with a list.
     */
    Object loadAccounts(boolean forceReload, boolean showPartialResult, Continuation<? super kotlin.Unit> continuation);
    void dismissSmeMessage();
    void setTinkEnabled(boolean enabled);
    Object rejectNpsSurvey(Continuation<? super kotlin.Unit> continuation);
    Flow<Integer> unreadMessagesCountFlow();
    Flow<?> expenseStatisticsFlow();
    Flow<?> emptyStateFlow();
    boolean isCompany();
    CompanyInfo companyInfo();
    void refreshOneLiners(boolean forceReload);
    Flow<Result<TinkStatus>> tinkStatusFlow();
    /**
     * Completes with the same Result of a provider list that loadConnectedProviders delivers.
     */
    Object getPendingMigrations(Continuation<? super Result<? extends List<ConnectedTinkProvider>>> continuation);
}
