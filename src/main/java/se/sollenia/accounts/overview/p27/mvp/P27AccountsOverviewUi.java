/*
 * Lists what the P27 accounts overview presenter asks its list screen to do. That covers card
 * models and overview items; loading, error and refresh state; personalised content; Tink provider
 * status and migration; and navigation from a row to account details, a card list or an info
 * message link. It extends BaseListView and holds no state of its own.
 */
package se.sollenia.accounts.overview.p27.mvp;

import java.util.List;

import cards.CardModel;
import items.AccountsOverviewItem;
import messages.InlineMessageContent;
import app.presenter.BaseListView;
import se.sollenia.common.deeplinking.waitingactions.WaitingAction;
import se.sollenia.lib.domain.model.accounts.TinkifiedAccount;
import se.sollenia.lib.domain.model.tink.ConnectedTinkProvider;
import se.sollenia.model.mas.adapter.model.MasError;
import se.sollenia.personalisedcontent.model.PersonalisedContentListItem;

public interface P27AccountsOverviewUi extends BaseListView {
    void showMasError(MasError error);
    void setLoading(boolean loading);
    void showAccountList(List<? extends CardModel> list);
    void showOneLiners(List<? extends CardModel> items, boolean animate);
    void showAccounts(List<? extends CardModel> cardModels);
    void showTinkAccounts(List<? extends CardModel> items);
    void showNoAccountsMessage();
    void showProvider(ConnectedTinkProvider provider);
    void clearAccounts();
    void setTinkVisible(boolean visible);
    void showSection(int section);
    void showWarning(String title, String message, String button);
    /**
     * Pairs a tinkified account with a WaitingAction, the same pairing that openAccountDetails
     * takes.
     */
    void showTinkAction(TinkifiedAccount account, WaitingAction action);
    /**
     * Marks or unmarks the account with this id; the boolean gives the new selection.
     */
    void setAccountSelected(TinkifiedAccount.Id id, boolean selected);
    // The overview presenter's list calls: its rows, loading and refresh state, and where a row leads.
    void showItems(List<? extends AccountsOverviewItem> items, boolean animate);
    void showLoadingItems(List<? extends AccountsOverviewItem> items);
    void showErrorItems(List<? extends AccountsOverviewItem> items);
    void setRefreshing(boolean refreshing);
    void setSwipeRefreshViewEnabled(boolean enabled);
    void showSessionError(MasError error);
    void showPersonalisedContent(List<? extends PersonalisedContentListItem> items);
    void hidePersonalisedContent();
    void scrollToPosition(int position);
    void openAccountDetails(TinkifiedAccount account, WaitingAction action);
    /**
     * Takes only an id and a highlight flag, while openAccountDetails takes the full account
     * together with its waiting action.
     */
    void showAccountDetails(TinkifiedAccount.Id id, boolean highlightBalance);
    void showProvidersUpToDate();
    void showProviderMigration(ConnectedTinkProvider provider);
    void openInfoMessageLink(InlineMessageContent message);
    void openCardList();
}
