/*
 * Declares the P27 accounts overview screen as a BaseView over P27AccountsOverviewUi. It covers
 * both what the presenter shows, such as errors, inline messages, progress, details and transfer
 * dialogs, and what the screen reports back, such as reloads, lock changes, quick-transfer
 * selection and completion, account clicks and provider updates. Three methods take a Continuation
 * and return Object, following the Kotlin coroutine convention of returning either the value or
 * the suspension marker.
 */
package se.sollenia.accounts.overview.p27.mvp;

import java.util.List;

import kotlin.coroutines.Continuation;

import items.AccountItem;
import messages.InlineMessageContent;

import me.AccountItemAction;
import app.presenter.BaseView;
import se.sollenia.common.deeplinking.waitingactions.TinkAction;
import se.sollenia.common.deeplinking.waitingactions.WaitingAction;
import se.sollenia.common.ui.inlinemessage.InlineMessage;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;

public interface P27AccountsOverviewView extends BaseView<P27AccountsOverviewUi> {
    void showEmptyState();
    void hideLoading();
    void showTransferDialog(AccountItemAction.Id fromAccountId, AccountItemAction.Id toAccountId, Long amount);
    void showConnectedProviders(List<ConnectedTinkProvider> providers);
    void showErrors(String... errors);
    void navigateToTransfer();
    Object handleWaitingAction(WaitingAction waitingAction, Continuation<? super kotlin.Unit> continuation);
    void showInlineMessage(InlineMessage message);
    boolean hasProvider(String url);
    boolean isLoading();
    void clearDetails();
    void setTinkEnabled(boolean enabled);
    void showDetails(AccountItemAction account);
    void setSelected(AccountItemAction.Id accountId, boolean selected);
    /**
     * Returns kotlin.Unit rather than void and takes no Continuation, so it does not suspend.
     */
    kotlin.Unit showLowBalance(TinkAction.Payment.LowBalance toLow);
    void hideInlineMessage();
    void showProgress(boolean animate);
    void hideProgress();
    /** Reloads the overview; a forced reload fetches the accounts from the server again. */
    void reload(boolean force);
    void updateProviders();
    /** The summation setting changed: the overview is drawn again with it. */
    void onSummationTypeChanged();
    void onAnimationsFinished();
    void onAccountImageChanged();
    List<ConnectedTinkProvider> connectedProviders();
    void onInlineMessageAction(InlineMessage message);
    boolean isLocked();
    void onLockStateChanged(boolean isLocked);
    void triggerRefreshForMenu();
    void onQuickTransferAnimationComplete();
    void fetchAccounts(boolean forceRefresh);
    void showInlineMessageError(InlineMessageContent masInfoMessage);
    /**
     * A no-argument overload alongside reload(boolean force).
     */
    void reload();
    void onAccountsUpdated();
    void onConnectedProvidersChanged(List<ConnectedTinkProvider> providers);
    void scrollToLowBalanceAccount(TinkAction.Payment.LowBalance lowBalance);
    boolean isOwnAccount(String accountNumber);
    /**
     * This varargs overload takes account ids; the Continuation overload at the end of the
     * interface takes none and suspends.
     */
    void highlightAccountBalance(String... ids);
    void updateOrMigrateProviders();
    void resetQuickTransfer();
    void openCards();
    /** Opens the cash account with this id; the overview's click always passes true. */
    void openCashAccount(String accountId, boolean selected);
    /**
     * The delay is passed as a boxed Long together with the source and target accounts of the
     * finished transfer.
     */
    void onQuickTransferCompleted(AccountItem.Account fromAccount, AccountItem.Account toAccount, Long refreshDelay);
    /**
     * isNewServerRequestNeeded is the same flag that onPileDropped takes.
     */
    void onQuickTransferSelected(AccountItem.Account quickTransfer, boolean isNewServerRequestNeeded);
    /** A quick-transfer pile dropped on its cash account: that account becomes the quick transfer's selection. */
    void onPileDropped(AccountItemAction.Pile pile, boolean isNewServerRequestNeeded);
    void onAccountClicked(AccountItem item);
    Object getTinkifiedAccountForDetailsDeeplink(WaitingAction waitingAction, Continuation<? super kotlin.Unit> continuation);
    Object highlightAccountBalance(Continuation<? super kotlin.Unit> continuation);
}
